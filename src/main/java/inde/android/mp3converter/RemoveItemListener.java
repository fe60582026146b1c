/*
 * Dialog OK handler that removes the one FileItem captured when the dialog was built, then
 * refreshes the empty view; the file itself stays on storage.
 */
package inde.android.mp3converter;

import android.content.DialogInterface;

class RemoveItemListener implements DialogInterface.OnClickListener {
	final private FileItem item;
	final MainActivity activity;

	RemoveItemListener(MainActivity activity, FileItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.adapter.remove(item);
		activity.updateEmptyView();

	}
}
