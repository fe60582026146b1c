package it.sauronsoftware.jave;

/**
 * Follows an encoding as ffmpeg reports it.
 */
public interface EncoderProgressListener {

	/**
	 * A line of ffmpeg's output that is neither the source's info nor progress.
	 */
	void message(String message);

	/**
	 * Progress in per mille of the source's duration, 0 to 1000.
	 */
	void progress(int progress);

	/**
	 * The source's info, once ffmpeg has read it.
	 */
	void sourceInfo(MultimediaInfo info);
}
