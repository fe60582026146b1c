/*
 * Caches a row's child views so FileDataArrayAdapter finds them once per inflated row rather than
 * on every bind.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileItemViewHolder {
	ImageView typeIcon;
	TextView pathView;
	TextView dateView;
	TextView sizeView;
	
	CheckBox checkBox;
}
