/*
 * Caches one list row's child views; FileItemAdapter stores it as the row tag when inflating and
 * reads it back for recycled rows.
 */
package inde.android.mp3converter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder {
	TextView sourceName;
	TextView nameText;
	TextView durationText;
	TextView sizeText;
	ProgressBar progressBar;
	LinearLayout dataLayout;
}
