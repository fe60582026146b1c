package it.sauronsoftware.jave;

/**
 * Thrown when ffmpeg can't open or decode the source.
 */
public class InputFormatException extends EncoderException {

	private static final long serialVersionUID = 1L;

	/**
	 * Only this package creates it. The encoder throws it when ffmpeg fails before reporting a
	 * duration.
	 */
	InputFormatException(String message) {
		super(message);
	}
}
