package it.sauronsoftware.jave;

/**
 * Follows an encoding as ffmpeg reports it.
 */
public interface d {

	/**
	 * A line of ffmpeg's output that is neither the source's info nor progress.
	 */
	void a(String message);

	/**
	 * Progress in per mille of the source's duration, 0 to 1000.
	 */
	void a(int progress);

	/**
	 * The source's info, once ffmpeg has read it.
	 */
	void a(g info);
}
