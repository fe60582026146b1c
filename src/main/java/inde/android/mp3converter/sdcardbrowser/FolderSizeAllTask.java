/*
 * Fills in the byte size and item count of every listed item whose size is still -1 on a
 * background thread, then re-sorts the shared list and refreshes the adapter on the UI thread.
 * Cancellation is checked before each item, so a cancel from loadDirectory stops it between items.
 * A cancelled task skips onPostExecute, as AsyncTask specifies.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FolderSizeAllTask extends AsyncTask {
	List files;
	FileDataArrayAdapter adapter;
	private String tag = "GetAdapterallfoldersizeAsyncTask";
	private Context context;

	public FolderSizeAllTask(Context context, List files,
			FileDataArrayAdapter adapter) {
		this.context = context;
		this.files = files;
		this.adapter = adapter;
	}
	protected Void computeSizes(String...params) {

		Iterator it = files.iterator();
		while (it.hasNext()) {
			if (this.isCancelled()) {
				break;
			}

			FileItem data = (FileItem) it.next();
			if (data.getSize() == -1) {
				// Index 0 of the result is the item count and index 1 is the byte size.
				long[] itemcountandsize = FileUtils.getItemCountAndSize(data
								.getPath());
				data.setSize(itemcountandsize[1]);
				data.setItemCount((int) itemcountandsize[0]);

			}
		}

		return null;
	}

	protected void onPostResult(Void result) {
		Log.d(tag, "onPostExecute");
		// The sort uses whatever FileItem.sortMode holds now. The following notifyDataSetChanged
		// rescans and starts nothing more once every size is set.
		Collections.sort(files);

		adapter.notifyDataSetChanged();
	}
	@Override
	protected Object doInBackground(Object... params) {
		return computeSizes((String[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		onPostResult((Void)result);
	}
}
