/*
 * Binds each FileItem to a list row and reuses rows through a ViewHolder kept in the row tag.
 * Every row shows the source path and progress; converted items also show the output path, a
 * formatted duration and a size in KB, MB or GB.
 */
package inde.android.mp3converter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * 
 * 控制轉換列表用的
 * 每個轉換資料 model 視為一個 item
 */
public class FileItemAdapter extends ArrayAdapter {

	final String tag = "FileDataArrayAdapter";

	private Context context;
	/**
	 * MainActivity passes its fileList here, and other classes read entries back through this
	 * field.
	 */
	List items;

	int layoutResId;

	public FileItemAdapter(Context context, int layoutResourceId, List list) {
		super(context, layoutResourceId, list);

		this.context = context;
		this.layoutResId = layoutResourceId;
		this.items = list;
	}

	@Override
	public View getView(int position, View listItemView, ViewGroup parent) {
		View row = listItemView;
		ViewHolder holder;

		FileItem item = (FileItem) items.get(position);

		// A null row means there is no recycled view, so the layout is inflated once and its child
		// views are cached so later calls skip findViewById.
		if (row == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(layoutResId, parent, false);

			holder.sourceName = (TextView) row
					.findViewById(R.id.mp3item_sourcename);
			holder.nameText = (TextView) row.findViewById(R.id.mp3item_mp3name);
			holder.durationText = (TextView) row
					.findViewById(R.id.mp3item_mp3dura);
			holder.sizeText = (TextView) row.findViewById(R.id.mp3item_mp3size);
			holder.progressBar = (ProgressBar) row
					.findViewById(R.id.mp3item_progress);
			holder.dataLayout = (LinearLayout) row
					.findViewById(R.id.mp3item_mp3data);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		if (item.isConverted()) {
			holder.dataLayout.setVisibility(View.VISIBLE);
			float toGBFloat;

			holder.nameText.setText(item.getOutputPath());

			// Splits seconds into hours, minutes and seconds: 3725 gives 01:02:05, 125 gives 02:05
			// and 45 gives 00:45, so hours show only when nonzero.
			int dura = item.getDuration();
			int sec, min, hour;
			sec = dura % 60;
			dura /= 60;
			min = dura % 60;
			dura /= 60;
			hour = dura;
			String sSec, sMin, sHour;
			sSec = String.format("%02d", sec);
			sMin = String.format("%02d", min);
			sHour = String.format("%02d", hour);

			if (hour != 0 || min != 0) {
				if (hour != 0)
					holder.durationText.setText(sHour + ":" + sMin + ":" + sSec);
				else
					holder.durationText.setText(sMin + ":" + sSec);
			} else {
				holder.durationText.setText("00:" + sSec);
			}

			// Each unit is cut to three decimals, and the checks need a value strictly greater
			// than 1: exactly 1048576 bytes gives an MB value of 1.0 and is shown as 1024.0 KB.
			float KBytefloat = ((int) (((float) item.getSize() / 1024) * 1000f)) / 1000f;
			float MBytefloat = ((int) (((float) (item.getSize() / 1024) / 1024) * 1000f)) / 1000f;
			toGBFloat = ((int) ((MBytefloat / 1024) * 1000f)) / 1000f;
			if (toGBFloat > 1) {
				holder.sizeText.setText(toGBFloat + " GB");
			} else if (MBytefloat > 1) {
				holder.sizeText.setText(MBytefloat + " MB");
			} else {
				holder.sizeText.setText(KBytefloat + " KB");
			}

		} else {
			// Both branches set visibility, so a recycled row from a converted item never keeps
			// its old data visible.
			holder.dataLayout.setVisibility(View.GONE);
		}

		holder.sourceName.setText(item.getPath());

		// set progress
		holder.progressBar.setProgress(item.getProgress());

		return row;
	}

}
