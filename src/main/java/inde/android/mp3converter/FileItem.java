/*
 * Holds one queued source file and its conversion results; converted decides whether the list
 * shows output data and whether a tap opens the output or the source. Progress is 0 until
 * EncodeThread sets it to 1000 on success; duration is in seconds and size in bytes.
 */
package inde.android.mp3converter;

/**
 * model 負責轉換資料的model
 */
public class FileItem {

	private String path;
	private int progress = 0;
	private boolean converted = false;
	private int duration;
	private long size;
	private String outputPath;

	public String getPath() {
		return path;
	}

	public void setProgress(int p) {
		this.progress = p;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setPath(String p) {
		this.path = p;
	}

	public void setConverted(boolean c) {
		this.converted = c;
	}

	public int getProgress() {
		return this.progress;
	}

	public void setDuration(int d) {
		this.duration = d;
	}

	public void setOutputPath(String p) {
		this.outputPath = p;
	}

	public boolean isConverted() {
		return this.converted;
	}

	public int getDuration() {
		return this.duration;
	}

	public long getSize() {
		return this.size;
	}

	public String getOutputPath() {
		return this.outputPath;
	}
}
