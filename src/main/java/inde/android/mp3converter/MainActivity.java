/*
 * Screen that manages a queue of audio files and converts them one at a time. Listeners in this
 * package change its package-private state: presetIndex, outputPath and fileList, the list the
 * adapter shows. Pressing Convert calls convertNext, which starts an EncodeThread for the first
 * unstarted item; that thread posts back to handler, and on success the handler calls convertNext
 * again, so the queue advances on the main thread until no item is left. stopConverting aborts the
 * current encoder through runningEncoder.
 */
package inde.android.mp3converter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.hodo.HodoADView;

import inde.android.mp3converter.sdcardbrowser.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends Activity {

	/**
	 * The order must match the switch in ConvertClickListener; the last entry has no case there
	 * and yields all-zero settings, which means extract mode.
	 */
	final String[] presets = { "Economy Quality(22050HZ, 64kbps, Mono)",
			"Standard Quality(48000HZ, 190kbps, Stereo)",
			"Old Standard 128(44100HZ, 128kbps, Stereo)",
			"Old Standard 192(44100HZ, 192kbps, Stereo)",
			"Insane Quality(44100HZ, 320kbps, Stereo)",
			"Extract Quality(Auto)" };

	/**
	 * Starts at 5, the extract preset; PresetClickListener cycles it modulo presets.length.
	 */
	int presetIndex = 5;

	String outputPath;

	ArrayList fileList = new ArrayList();

	FileItemAdapter adapter;

	/**
	 * Created while the activity is built on the main thread, so messages from EncodeThread are
	 * handled on the UI thread.
	 */
	Handler handler = new ConvertHandler(this);

	private HodoADView hodoAdView;

	private AdView googleAdView;

	/**
	 * App-private files directory, where FFmpeg is prepared in onCreate; the path is passed to
	 * every encode.
	 */
	String filesPath;

	/**
	 * stopConverting and the end of convertNext set this back to null.
	 */
	public it.sauronsoftware.jave.Encoder runningEncoder;

	boolean exitPending = false;

	/**
	 * 開始進行轉換
	 */
	private void startEncode(int setHZ, int setBitrate, int setChannels,
			FileItem f) {
		new EncodeThread(this, f, setHZ, setBitrate, setChannels).start();
	}

	/**
	 * 停止轉換行為
	 */
	final void stopConverting() {
		Log.d("stop_encode", "running_encoder =" + runningEncoder);
		// Aborting only marks the encoder; EncodeThread then sees isAborted, takes its failure
		// branch and resets that item's progress to 0.
		if (runningEncoder != null) {
			runningEncoder.setAborted(true);
			runningEncoder = null;
			Toast.makeText(this, "Converting is stopped!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void setupAds() {
		hodoAdView = (HodoADView) findViewById(R.id.hodoadView);
		// Look up the AdView as a resource and load a request.
		googleAdView = (AdView) this.findViewById(R.id.googleadView);

		Locale mainLocale = Locale.getDefault();
		Log.d("MainActivity", "Default Locale's country is "
				+ mainLocale.getCountry());

		// A Taiwan locale shows one ad view and destroys the other, and every other country does
		// the reverse, so only one view loads.
		if (mainLocale.getCountry().equalsIgnoreCase("TW")) {
			Log.d("BodyMainActivity", "Locale is TAIWAN");
			googleAdView.setVisibility(View.GONE);
			googleAdView.destroy();
			googleAdView = null;

			hodoAdView.setVisibility(View.VISIBLE);
			hodoAdView.requestAD("HODO_AD_ID_PLACEHOLDER");

		} else {
			Log.d("MainActivity", "Locale is OVERSEA");

			hodoAdView.setVisibility(View.GONE);
			hodoAdView.destroy();
			hodoAdView = null;

			
			AdRequest adRequest = new AdRequest();			
			googleAdView.setVisibility(View.VISIBLE);
			googleAdView.loadAd(adRequest);
		}
	}

	protected void showClearDialog() {
		(new AlertDialog.Builder(this))
				.setTitle(getResources().getString(R.string.dialog_clear))
				.setMessage("only clear list, not delete file")
				.setPositiveButton("OK", new ClearListListener(this)).show();

	}

	protected void convertNext(int hz, int kbps, int channels) {

		// Skips converted items and any with progress above 0, which count as under way; the first
		// remaining item is started and the method returns, so each call starts at most one
		// encode. A failed item is back at progress 0 and is picked up on the next Convert press.
		for (FileItem item : (ArrayList<FileItem>) fileList) {
			if (item.isConverted()) {
				continue;
			} else if (item.getProgress() > 0 && !item.isConverted()) {
				continue;
			} else {
				startEncode(hz, kbps, channels, item);
				return;
			}
		}

		// Nothing is left to convert, so the label goes back to Convert, which
		// ConvertClickListener reads to choose between start and stop.
		TextView button = (TextView) this.findViewById(R.id.main_convert);
		button.setText("Convert");
		this.runningEncoder = null;

	}

	protected void showRemoveDialog(FileItem item) {
		(new AlertDialog.Builder(this))
				.setTitle(
						getResources().getString(R.string.dialog_removeitem))
				.setMessage("only remove list, not delete file")
				.setPositiveButton("OK", new RemoveItemListener(this, item))
				.show();
	}

	protected void openFile(String path) {

		File file = new File(path);
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// substring(1) drops the first character of what getFileExtension returns before the MIME
		// lookup; an unknown extension gives a null type.
		String ext = FileUtils.getFileExtension(path)
				.substring(1);
		String type = mime.getMimeTypeFromExtension(ext);
		intent.setDataAndType(Uri.fromFile(file), type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No handler for this type of file.",
					Toast.LENGTH_LONG).show();
		}
	}

	public void updateEmptyView() {
		View v = findViewById(R.id.main_emptylist);
		if (fileList.size() > 0)
			v.setVisibility(View.GONE);
		else
			v.setVisibility(View.VISIBLE);

		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 1 comes from OutputPathClickListener and request 2 from AddFileClickListener;
		// any other result code leaves everything unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				String s = data.getStringExtra("outputpath");
				if (s != null)
					outputPath = s;

				((TextView) findViewById(R.id.main_outputpath))
						.setText(outputPath);
			} else if (requestCode == 2) {
				// Paths arrive as one comma-joined string, and each piece becomes a new
				// unconverted FileItem; a path already in the list is added again.
				String s = data.getStringExtra("filelist");
				if (s != null && s.length() > 0) {

					String[] files = s.split(",");
					for (int i = 0; i < files.length; i++) {
						FileItem item = new FileItem();

						item.setPath(files[i]);
						fileList.add(item);

					}
				}
				updateEmptyView();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 新增這段 在setContentView() 之前 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		outputPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/mp3converter";

		((TextView) findViewById(R.id.main_outputpath)).setText(outputPath);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(MainActivity.this);
		SharedPreferences.Editor editor = prefs.edit();

		filesPath = this.getApplicationContext().getFilesDir()

		.getAbsolutePath();

		
		Log.d("MainActivity", "ffmpegready="+prefs.getBoolean("ffmpegready", false));
		
		// FFmpeg is prepared only while the stored flag is false, and the flag is then saved as
		// true, so later launches skip this step.
		if (prefs.getBoolean("ffmpegready", false) == false) {		
			FileUtils.prepareFFmpeg(this, filesPath);			
			editor.putBoolean("ffmpegready", true);
			editor.commit();
		}
		
		
		findViewById(R.id.main_browser_outputpath).setOnClickListener(

		new OutputPathClickListener(this));

		((TextView) findViewById(R.id.main_presets)).setText(presets[presetIndex]);

		((TextView) findViewById(R.id.main_presets)).setOnClickListener(
				new PresetClickListener(this));

		findViewById(R.id.main_addinputfile).setOnClickListener(

		new AddFileClickListener(this));

		findViewById(R.id.main_removelist).setOnClickListener(
				new RemoveListClickListener(this));

		findViewById(R.id.main_convert).setOnClickListener(
				new ConvertClickListener(this));

		ListView lv = (ListView) findViewById(R.id.main_filelist);
		adapter = new FileItemAdapter(this, R.layout.mp3item,
				fileList);
		lv.setAdapter(adapter);

		lv.setOnItemLongClickListener(
				new FileLongClickListener(this));

		lv.setOnItemClickListener(
				new FileItemClickListener(this));

		updateEmptyView();

		setupAds();

	}// end of onCreate

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = true;
		// Back needs two presses within 2000 ms: the first shows a toast and sets exitPending,
		// ResetExitFlagTask clears it later, and the second stops any conversion before the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitPending == false) {
				exitPending = true;
				Toast.makeText(
						this,
						getResources().getString(R.string.tosat_backagain),
						Toast.LENGTH_SHORT).show();

				new Handler().postDelayed(new ResetExitFlagTask(this), 2000);
			} else {
				stopConverting();
				isHandled = super.onKeyDown(keyCode, event);
			}

			return isHandled;
		}

		return super.onKeyDown(keyCode, event);
	}

}// end of main activity
