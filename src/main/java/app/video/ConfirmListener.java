/*
 * Handles the YES button: deletes the adapter item at the position captured when the row was
 * bound, then dismisses mDeleteDialog if one is set.
 */
package app.video;

import android.content.DialogInterface;

class ConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener deleteListener;

	ConfirmListener(DeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override public void onClick(DialogInterface dialogInterface, int i) {
		deleteListener.adapter.deleteItem(deleteListener.position);
		if (deleteListener.adapter.mDeleteDialog != null) {
			deleteListener.adapter.mDeleteDialog.dismiss();
		}
	}
}
