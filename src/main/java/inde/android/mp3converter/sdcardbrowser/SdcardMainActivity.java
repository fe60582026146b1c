/*
 * Hosts the storage browser in a view flipper: page 0 lists each storage with its sizes, and page
 * 1 is the FileListController's directory list. The intent action sets the mode, which decides
 * whether the add button and row checkboxes appear. Tapping a storage makes it the list's root and
 * flips to page 1. The back key walks up directories, then returns to page 0, then falls through
 * to default handling. Paths checked through AddFileClickListener accumulate in selectedPaths.
 */
package inde.android.mp3converter.sdcardbrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.hodo.HodoADView;

import inde.android.bugfix.myViewFlipper;
import inde.android.mp3converter.ApplicationData;
import inde.android.mp3converter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SdcardMainActivity extends Activity {
	myViewFlipper viewFlipper;
	ApplicationData appData;
	FileListController fileList;
	/**
	 * Stays 0 when the action matches neither name. onCreate sets it before setupViews, which
	 * passes it on.
	 */
	int mode = 0;// mode, 2: add_filelist, 1: select_outputpath
	/**
	 * Comma-separated paths, each followed by a comma.
	 */
	StringBuffer selectedPaths = new StringBuffer();
	private View createFileListView(LayoutInflater inflater,
			myViewFlipper viewFlipper) {

		LinearLayout view;
		view = (LinearLayout) inflater.inflate(
				inde.android.mp3converter.R.layout.activity_filelist, null);

		// The controller starts empty; nothing is listed until a storage is tapped and setRootPath
		// loads it.
		fileList = new FileListController(view, appData, this, mode);

		return view;
	}


	/**
	 * Page order matters: the storage page is added first as index 0 and the list as index 1, and
	 * onKeyDown and the storage click handlers rely on those indexes. The handlers read fileList
	 * only when tapped, so creating it after the storage page works.
	 */
	private void setupViews() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewFlipper = (myViewFlipper) findViewById(R.id.sdcardmain_vf);

		View configView = createSettingView(inflater, viewFlipper);
		View fileListView = createFileListView(inflater, viewFlipper);
		
		viewFlipper.addView(configView);
		viewFlipper.addView(fileListView);

		TextView addfiletv = (TextView)findViewById(R.id.sdcardmain_addfile);
		// Mode 1 hides the add button; other modes show it.
		if(mode==1){
			addfiletv.setVisibility(View.GONE);
		}else{
			addfiletv.setVisibility(View.VISIBLE);	
		}
		addfiletv.setOnClickListener(new AddFileClickListener(this));
		findViewById(R.id.sdcardmain_done).setOnClickListener(new OkClickListener(this));
		
		viewFlipper.setDisplayedChild(0);

	}

	private View createSettingView(LayoutInflater inflater,
			final myViewFlipper viewFlipper) {

		LinearLayout view;
		view = (LinearLayout) inflater.inflate(
				inde.android.mp3converter.R.layout.activity_setting, null);

		LinearLayout scrollbody = (LinearLayout) view
				.findViewById(R.id.setting_scrollbody);

		TextView titletv = (TextView) view.findViewById(R.id.setting_title);
		String title = "SDcard Browser " + FileUtils.getVersionName(this);

		titletv.setText(title);

		ArrayList<String> sdcards = FileUtils.getStoragePaths();
		
		for (final String sdcard : sdcards) {
			// sizes[0] is the total and sizes[1] the available amount. The displayed figures
			// divide each by 1024 and truncate to three decimals, so a total of 15360 shows as
			// 15.0 followed by "GB".
			long[] sizes = FileUtils.getStorageSizes(sdcard);

			// skip storages reporting no total or available size
			if (sizes[0] == 0 || sizes[1] == 0) {
				continue;
			}

			float total_sdcardsize = (int) (sizes[0] / 1024.0f * 1000.0f) / 1000f;
			float free_sdcardsize = (int) (sizes[1] / 1024.0f * 1000.0f) / 1000f;

			LinearLayout item;
			item = (LinearLayout) inflater.inflate(
					R.layout.sdcarditem, null);

			TextView availtv = (TextView) item
					.findViewById(R.id.sdcarditem_availsize);
			TextView totaltv = (TextView) item
					.findViewById(R.id.sdcarditem_totalsize);
			TextView pathtv = (TextView) item.findViewById(R.id.sdcarditem_path);

			pathtv.setText(sdcard);
			availtv.setText(getResources().getString(R.string.sdcard_avail)+":" + free_sdcardsize +"GB");
			totaltv.setText(getResources().getString(R.string.sdcard_total)+":" + total_sdcardsize +"GB");
			
			ProgressBar progress = (ProgressBar) item.findViewById(R.id.sdcarditem_progress);
			// The bar's maximum is the total and its progress is the used amount, total minus
			// available, both cast to int.
			progress.setMax((int) sizes[0]);
			progress.setProgress((int) (sizes[0]-sizes[1]));
			
			// The handler captures this loop's sdcard. Each tap calls setRootPath, which rebuilds
			// the adapter and listeners before the flip.
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					fileList.setRootPath(sdcard);
					
					viewFlipper.setDisplayedChild(1);
				}
			});
			
			scrollbody.addView(item);
		}

		return view;
	}

	Point size;
	/**
	 * Stores the display size in pixels in size, using getSize on API 13 and later and
	 * getWidth/getHeight before that.
	 */
	@SuppressLint("NewApi")
	private void initScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		size = new Point();

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {

			display.getSize(size);
		} else {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}

	}
	
	private HodoADView hodoAdView;
	private AdView adView;
	/**
	 * Keeps one of the two ad views depending on the default locale's country. For TW, adView is
	 * hidden, destroyed and nulled, and hodoAdView is shown and asked for an ad; otherwise the
	 * roles swap.
	 */
	private void setupAds() {
		hodoAdView = (HodoADView) findViewById(R.id.hodoadView);
		adView = (AdView) this.findViewById(R.id.googleadView);

		Log.d("MainActivity", "Default Locale's country is "
				+ Locale.getDefault().getCountry());
		if (Locale.getDefault().getCountry().equalsIgnoreCase("TW")) {
			Log.d("BodyMainActivity", "Locale is TAIWAN");
			adView.setVisibility(View.GONE);
			adView.destroy();
			adView = null;

			hodoAdView.setVisibility(View.VISIBLE);
			hodoAdView.requestAD("YOUR_HODO_APP_ID");

		} else {
			Log.d("MainActivity", "Locale is OVERSEA");
			hodoAdView.setVisibility(View.GONE);
			hodoAdView.destroy();
			hodoAdView = null;

			AdRequest adRequest = new AdRequest();
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(adRequest);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sdcardmain);

		appData = (ApplicationData) this.getApplication();
		
		Intent intent = getIntent();
		String action = intent.getAction();
		// Action names are compared ignoring case; add_filelist gives mode 2 and select_outputpath
		// gives mode 1.
		if(action.equalsIgnoreCase("add_filelist")){
			mode = 2;
		}else if(action.equalsIgnoreCase("select_outputpath")){
			mode = 1;
		}
		
		initScreenSize();

		// Runs after the mode is known, because the views and controller read it.
		setupViews();
		setupAds();
		
	}

	
	/**
	 * Consumes the back key and returns true whenever it goes up a level or flips back to the
	 * storage page. Only on the storage page does it pass the key to default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The null check covers the case where no storage has been tapped yet, which leaves
			// curPath unset.
			if (fileList.getCurPath() != null
					&& !fileList.getCurPath().equalsIgnoreCase(fileList.getRootPath())) {
				
				File myFile = new File(fileList.getCurPath());
				String parentPath = myFile.getParent();

				fileList.loadDirectory(parentPath);

				SharedPreferences sett = PreferenceManager
						.getDefaultSharedPreferences(this);
				int pos = sett.getInt("back_listviewpos", 0);

				// Scrolls four rows above the saved position; for example, a saved 10 selects row
				// 6.
				fileList.listView.setSelection(pos-4);

			} else if (viewFlipper.getDisplayedChild() == 1) {
				viewFlipper.setDisplayedChild(0);
			} else {
				return super.onKeyDown(keyCode, event);

			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
