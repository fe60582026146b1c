/*
 * Gathers the paths of every checked FileItem in the activity's current file list into the
 * activity's selectedPaths buffer, then shows a toast with the count.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.view.View;
import android.widget.Toast;

import java.util.Iterator;

class AddFileClickListener implements View.OnClickListener {
	final SdcardMainActivity activity;
	AddFileClickListener(SdcardMainActivity activity){

		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		int count = 0;
		Iterator<FileItem> it = activity.fileList.files.iterator();
		while(it.hasNext()){
			FileItem item = it.next();
			if(item.isSelected()){
				// Each path is followed by a comma, and the buffer is never cleared here. For
				// example, two checked files a and b give "a,b,", and a second click makes it
				// "a,b,a,b,".
				activity.selectedPaths.append(item.getPath()).append(",");
				count++;
			}
		}
		
		Toast.makeText(activity, "add "+count+" items", Toast.LENGTH_SHORT).show();
	}

}
