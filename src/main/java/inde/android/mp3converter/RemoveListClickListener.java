/*
 * Does not clear the list itself; it only asks MainActivity to show the confirmation dialog.
 */
package inde.android.mp3converter;

import android.view.View;

class RemoveListClickListener implements View.OnClickListener {
	final MainActivity activity;

	RemoveListClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showClearDialog();
	}

}
