/*
 * Handles a row's settings button by showing a YES/NO confirmation. Both button listeners read
 * this object's adapter and position, so the row index is fixed when this listener is created.
 */
package app.video;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final VideoListAdapter adapter;
	final int position;

	DeleteClickListener(VideoListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setMessage("Are you sure you want delete this?");

		builder.setPositiveButton("YES", new ConfirmListener(this));
		builder.setNegativeButton("NO", new CancelListener(this));
		builder.show();
	}
}
