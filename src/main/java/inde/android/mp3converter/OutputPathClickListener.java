/*
 * Opens the SD-card browser in output-folder mode; the chosen folder returns to
 * MainActivity.onActivityResult under request code 1 and replaces outputPath.
 */
package inde.android.mp3converter;

import android.content.Intent;
import android.view.View;

import inde.android.mp3converter.sdcardbrowser.SdcardMainActivity;

class OutputPathClickListener implements View.OnClickListener {
	final MainActivity activity;

	OutputPathClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent(activity, SdcardMainActivity.class);
		i.setAction("select_outputpath");
		activity.startActivityForResult(i, 1);
	}
}
