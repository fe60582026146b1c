/*
 * Dialog OK handler that empties the conversion list through the adapter and then refreshes the
 * empty-list placeholder; files on storage are untouched.
 */
package inde.android.mp3converter;

import android.content.DialogInterface;

class ClearListListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ClearListListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		activity.adapter.clear();
		activity.updateEmptyView();
	}

}
