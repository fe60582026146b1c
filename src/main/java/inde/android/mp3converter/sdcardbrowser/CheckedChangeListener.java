/*
 * Copies a checkbox's new state onto the FileItem that FileDataArrayAdapter stored as that
 * checkbox's tag, keeping the selection in the item rather than in the recycled row view.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final FileDataArrayAdapter adapter;
	CheckedChangeListener(FileDataArrayAdapter adapter){
		this.adapter= adapter;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		FileItem item = (FileItem)buttonView.getTag();
		item.setSelected(isChecked);
	}

};
