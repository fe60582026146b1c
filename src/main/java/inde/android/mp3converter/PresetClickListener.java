/*
 * Each tap moves to the next preset and wraps after the last one (index 5 becomes 0), then shows
 * that preset's label on the tapped view.
 */
package inde.android.mp3converter;

import android.view.View;
import android.widget.TextView;

class PresetClickListener implements View.OnClickListener {
	final MainActivity activity;

	PresetClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.presetIndex++;
		activity.presetIndex %= activity.presets.length;
		((TextView) v).setText(activity.presets[activity.presetIndex]);
	}

}
