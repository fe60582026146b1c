/*
 * Drives one directory list. setRootPath wires the views, adapter and listeners, then loads the
 * root. loadDirectory replaces the files list with a sorted listing, refreshes the adapter and
 * starts a background size count for the current directory. The files list is the same object the
 * adapter, click listeners, SortButtonListener and FolderSizeAllTask use, so this class changes it
 * in place. The sort mode lives in shared preferences under "sortby" and is copied into
 * FileItem.sortMode before sorting. setRootPath must run before loadDirectory, since it creates
 * the adapter and views that loadDirectory uses.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import inde.android.mp3converter.ApplicationData;
import inde.android.mp3converter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileListController {
	ApplicationData appData;
	Context context;
	View rootView;
	FileDataArrayAdapter adapter;
	ListView listView;
	TextView curDirView;
	TextView curDirSizeView;
	final String logTag = "FileListActivity";
	/**
	 * SortButtonListener cycles sortby through 0 to 3 modulo this count, and each value indexes
	 * sortNames.
	 */
	final int sortTypeCount = 4;
	final String[] sortNames = { "ByType", "ByName", "ByDate", "BySize" };
	ArrayList files = new ArrayList();

	public FileListController(ViewGroup rootView ,
			ApplicationData appData, Context context, int mode) {
		this.appData = appData;
		this.context = context;
		this.rootView = rootView;
		this.mode = mode;

	}

	/**
	 * Passed to the adapter, where 1 hides every checkbox.
	 */
	int mode = 0;// mode, 2: add_filelist, 1: select_outputpath

	String rootPath;

	public String getRootPath() {
		return rootPath;
	}

	/**
	 * Runs each time a storage entry is tapped. Every call builds a new adapter and new listeners,
	 * resets curPath to the root, and shows the saved sort's name.
	 */
	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
		curPath = rootPath;
		Log.d(logTag, "root_path=" + rootPath + ", curpath=" + curPath);

		curDirView = (TextView) rootView.findViewById(R.id.filelist_curdir);

		curDirSizeView = (TextView) rootView
				.findViewById(R.id.filelist_curdirsize);
		curDirSizeView.setSelected(true);

		TextView sortbybt = (TextView) rootView
				.findViewById(R.id.filelist_sorttype);

		rootView.findViewById(R.id.filelist_bt_sorttype).setOnClickListener(
				new SortButtonListener(this, sortbybt));
		listView = (ListView) rootView.findViewById(R.id.filelist_lv);

		adapter = new FileDataArrayAdapter(context, R.layout.fileitem, files,
				appData, mode);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new FileItemClickListener(this));

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		int sortby = prefs.getInt("sortby", 0);
		sortbybt.setText(sortNames[sortby]);

		loadDirectory(rootPath);
		rootView.findViewById(R.id.filelist_back).setOnClickListener(
				new BackButtonListener(this));
	}

	String curPath;

	public String getCurPath() {
		return curPath;
	}

	public void loadDirectory(String pathName) {
		// A size task from the previous listing is cancelled first, because it walks the same
		// files list that is cleared next.
		if (appData.getFolderSizeAllTask() != null) {
			appData.getFolderSizeAllTask().cancel(true);
		}

		files.clear();

		files.addAll(FileUtils.listFileItems(pathName));

		// The sort mode is reread so the listing follows the last choice. Sorting comes before
		// notifyDataSetChanged, which in size sort starts the size task over this order.
		FileItem.sortMode = PreferenceManager.getDefaultSharedPreferences(
				context).getInt("sortby", 0);
		Collections.sort(files);

		adapter.notifyDataSetChanged();

		// The back actions compare curPath with rootPath to decide whether there is a level to go
		// up.
		curPath = pathName;

		curDirView.setText(pathName + "  -  ");

		View progressbartv = rootView.findViewById(R.id.filelist_loadinglv);
		progressbartv.setVisibility(View.GONE);

		View curdirsize_progressbar = rootView
				.findViewById(R.id.filelist_loading_curdirsize);
		// The header's task gets a fresh FileItem, whose size of -1 means it always computes, and
		// whose default type 1 means it shows a count. Both parameters are pathName, so the header
		// reads "path  -  N items".
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			new FolderSizeTask(context, curDirSizeView, curdirsize_progressbar,
					new FileItem()).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { pathName, pathName });
		} else {
			new FolderSizeTask(context, curDirSizeView, curdirsize_progressbar,
					new FileItem()).execute(new String[] { pathName, pathName });
		}

	}

	/**
	 * Asks another app to view the file through ACTION_VIEW, with a MIME type looked up from the
	 * file extension. If no app can handle it, a long toast is shown instead of the exception
	 * escaping.
	 */
	protected void openFile(String path) {
		File file = new File(path);

		MimeTypeMap map = MimeTypeMap.getSingleton();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The extension is taken with its leading dot, which substring(1) drops; a name with no dot
		// opens as text, and a null MIME type still lets the view intent go out.
		String extension = FileUtils.getFileExtension(path)
				.substring(1);
		String type = map.getMimeTypeFromExtension(extension);

		intent.setDataAndType(Uri.fromFile(file), type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "No handler for this type of file.",
					Toast.LENGTH_LONG).show();
		}
	}
}
