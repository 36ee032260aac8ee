/*
 * Handles the NO button of the delete confirmation by dismissing the adapter's mDeleteDialog when
 * one is set; the list is left untouched.
 */
package app.video;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener deleteListener;

	CancelListener(DeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override public void onClick(DialogInterface dialogInterface, int i) {
		if (deleteListener.adapter.mDeleteDialog != null) {
			deleteListener.adapter.mDeleteDialog.dismiss();
		}
	}
}
