/*
 * Toggles the convert button: when its label reads Convert, it switches to Stop Converting and
 * starts the queue with the chosen preset's settings; any other label aborts the running encode.
 */
package inde.android.mp3converter;

import android.view.View;
import android.widget.TextView;

class ConvertClickListener implements View.OnClickListener {
	final MainActivity activity;

	ConvertClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = (String) ((TextView) v).getText();
		if (!text.equalsIgnoreCase("convert")) {
			activity.stopConverting();
			((TextView) v).setText("Convert");
			return;
		}
		((TextView) v).setText("Stop Converting");
		int kbps = 0;
		int hz = 0;
		int channels = 0;
		// Cases must follow the order of MainActivity.presets; index 5 (Extract) matches no case,
		// so hz, kbps and channels stay 0, which EncodeThread treats as extract mode.
		switch (activity.presetIndex) {
		case 0:
			hz = 22050;
			kbps = 64;
			channels = 1;
			break;
		case 1:
			kbps = 190;
			hz = 48000;
			channels = 2;
			break;
		case 2:
			kbps = 128;
			channels = 2;
			hz = 44100;
			break;
		case 3:
			kbps = 192;
			channels = 2;
			hz = 44100;
			break;
		case 4:
			kbps = 320;
			channels = 2;
			hz = 44100;
			break;
		}

		activity.convertNext(hz, kbps, channels);
	}

}
