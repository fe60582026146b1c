/*
 * Binds FileItem rows into list row views: each row shows the name, date, a byte size or item
 * count, an icon chosen by type, and a checkbox whose listener writes back to the item. How sizes
 * are filled depends on the static FileItem.sortMode. Outside size sort, every bound row starts
 * its own FolderSizeTask. In size sort, sizes are needed for ordering, so notifyDataSetChanged
 * launches one FolderSizeAllTask over the whole list, which re-sorts and notifies again when done.
 * The mode passed in controls whether checkboxes appear.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import inde.android.mp3converter.ApplicationData;
import inde.android.mp3converter.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FileDataArrayAdapter extends ArrayAdapter {
	ApplicationData appData;
	/**
	 * 1 hides every checkbox; any other value shows checkboxes only on rows whose type is not 1.
	 */
	int mode;
	int layoutRes;
	private Context context;
	/**
	 * The list handed to super and shared with the caller. Changes the controller makes in place
	 * show up here, and getView indexes it directly by position.
	 */
	List items;
	final String TAG = "FileDataArrayAdapter";
	HashMap iconMap = new HashMap();

	public FileDataArrayAdapter(Context context, int layoutRes, List items,
			ApplicationData appData, int mode) {
		super(context, layoutRes, items);
		this.context = context;
		this.layoutRes = layoutRes;
		this.items = items;
		this.appData = appData;
		this.mode = mode;

		Resources res = this.context.getResources();
		iconMap.put("mp4", res.getDrawable(R.drawable.videoicon));
		iconMap.put("aac", res.getDrawable(R.drawable.videoicon));
		iconMap.put("mp3", res.getDrawable(R.drawable.audioicon));
		iconMap.put("amr", res.getDrawable(R.drawable.amricon));
		iconMap.put("pdf", res.getDrawable(R.drawable.pdficon));
		iconMap.put("apk", res.getDrawable(R.drawable.apkicon));
		iconMap.put("jpg", res.getDrawable(R.drawable.jpgicon));
		iconMap.put("png", res.getDrawable(R.drawable.jpgicon));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FileItem data = (FileItem) items.get(position);
		FileItemViewHolder holder;

		// Child views are looked up only when a row is first inflated, and the checkbox listener
		// is attached once per row view. Recycled rows reuse the holder kept in the view's tag.
		if (convertView == null) {

			holder = new FileItemViewHolder();

			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(this.layoutRes, parent, false);

			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.fileitem_type);
			holder.pathView = (TextView) convertView
					.findViewById(R.id.fileitem_path);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.fileitem_date);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.fileitem_size_items);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.fileitem_selected);

			holder.checkBox
					.setOnCheckedChangeListener(new CheckedChangeListener(this));

			convertView.setTag(holder);

		} else {
			holder = (FileItemViewHolder) convertView.getTag();

		}

		Resources res = this.context.getResources();
		// The tag is set before setChecked because setChecked can fire the listener. The listener
		// then writes the new item's own state back to that item instead of changing the item the
		// row showed before.
		holder.checkBox.setTag(data);
		holder.checkBox.setChecked(data.isSelected());
		if(mode == 1){
			
			holder.checkBox.setVisibility(View.GONE);
		}else{
			if(data.getType() == 1){
				holder.checkBox.setVisibility(View.GONE);
			}else{
				holder.checkBox.setVisibility(View.VISIBLE);
			}
			
		}
		
		holder.pathView.setText(FileUtils.getFileName(data.getPath()));
		holder.dateView.setText(FileUtils.formatDate(data.getDate()));

		// check and update size
		if (FileItem.sortMode != 3) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				new FolderSizeTask(context, holder.sizeView, null, data)
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] { data.getPath(),
										null});
			} else {
				new FolderSizeTask(context, holder.sizeView, null, data)
						.execute(new String[] { data.getPath(),
								null});
			}
		} else {
			// Values are truncated to three decimals. For example, 1,572,864 bytes gives size_kb
			// 1536.0 and size_mb 1.5, so the row shows "1.5 MB".
			float size_kb = ((int) (data.getSize() / 1024.0f * 1000f)) / 1000f;
			float size_mb = ((int) (data.getSize() / 1024L / 1024.0f * 1000f)) / 1000f;
			float size_gb = ((int) (size_mb / 1024.0f * 1000f)) / 1000f;

			// Type 0 rows show a byte size; every other type shows its item count.
			if (data.getType() == 0) {
				if (size_gb > 1) {
					holder.sizeView.setText(size_gb + " GB");
				} else if (size_mb > 1) {
					holder.sizeView.setText(size_mb + " MB");
				} else {
					holder.sizeView.setText(size_kb + " KB");
				}
			} else {
				holder.sizeView.setText(data.getItemCount() + " items");
			}
		}

		if (data.getType() == 0) {
			holder.typeIcon.setImageDrawable(res
					.getDrawable(R.drawable.ic_menu_paste_holo_light));

		} else {
			holder.typeIcon.setImageDrawable(res
					.getDrawable(R.drawable.ic_menu_archive));
		}

		return convertView;
	}

	/**
	 * Only in size sort: scans for the first item whose size is still -1. If one is found, it
	 * starts a FolderSizeAllTask and registers it with appData so loadDirectory can cancel it. The
	 * task calls back here when finished; once all sizes are filled, the scan finds none and no
	 * further task starts.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		Log.d(TAG, "notifyDataSetChanged");
		boolean isneed = false;
		// Counts items checked before the first unsized one and is used only in the log line.
		int pos = 0;
		if (FileItem.sortMode == 3) {
			Iterator it = items.iterator();

			while (it.hasNext()) {
				FileItem data = (FileItem) it.next();
				if (data.getSize() == -1) {
					isneed = true;
					break;
				}
				pos++;
			}

			Log.d(TAG, "notifyDataSetChanged, found=" + isneed + ", pos=" + pos);
			if (isneed) {
				FolderSizeAllTask task = new FolderSizeAllTask(context, items, this);
				appData.setFolderSizeAllTask(task);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] {});
				} else {
					task.execute(new String[] {});
				}
			}

		}

	}

}
