/*
 * Computes one item's item count and byte size in the background, then writes them into a TextView
 * on the UI thread, while an optional progress view is visible. params[0] is the path to measure
 * and params[1] a prefix, either a directory name or null. The result is stored in the FileItem,
 * so a later task for the same item skips the computation.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

public class FolderSizeTask extends AsyncTask {
	private Context context;
	String dirName;
	TextView sizeView;
	FileItem item;
	private String tag= "GetfoldersizeAsyncTask";
	View progressView;
	public FolderSizeTask(Context context, TextView sizeView, View progressView, FileItem item){
		this.context = context;
		this.sizeView = sizeView;
		this.progressView = progressView;
		this.item = item;
	}
	FileDataArrayAdapter adapter;
	protected Void computeSize(String... params) {
		String path=params[0];
		dirName = params[1];
		
		if (item.getSize() == -1) {
			long[] itemcountandsize = FileUtils.getItemCountAndSize(path);
			item.setSize(itemcountandsize[1]);
			item.setItemCount((int)itemcountandsize[0]);

		}

		return null;
	}
	protected void updateSizeView(Void result) {
		
		if(sizeView!=null){
			// Values are truncated to three decimals. For example, 3,221,225,472 bytes gives
			// size_mb 3072.0 and size_gb 3.0, which shows as "3.0 GB".
			float size_kb = ((int) (item.getSize() / 1024.0f * 1000f)) / 1000f;
			float size_mb = ((int) (item.getSize() / 1024L / 1024.0f * 1000f)) / 1000f;
			float size_gb = ((int) (size_mb / 1024.0f * 1000f)) / 1000f;
			
			String msg = "";
			// With a non-null prefix the text reads like "/path  -  12 items".
			if (dirName != null) {
				msg = dirName + "  -  ";
			}

			// Only type 0 shows a byte size; other types show the item count.
			if (item.getType() == 0) {
				if (size_gb > 1) {
					sizeView.setText(msg + size_gb + " GB");
				} else if (size_mb > 1) {
					sizeView.setText(msg + size_mb + " MB");

				} else {
					sizeView.setText(msg + size_kb + " KB");
				}

			} else {
				sizeView.setText(msg + item.getItemCount() + " items");
			}

		}
			
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		if(progressView!=null){
			
			progressView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return computeSize((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		updateSizeView((Void)result);
	}
	@Override
	protected void onPreExecute() {
		if(progressView!=null){
			progressView.setVisibility(View.VISIBLE);
		}
	}
	
}
