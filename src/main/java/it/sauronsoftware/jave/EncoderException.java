package it.sauronsoftware.jave;

/**
 * It rapresents the superclass of any exception thrown by the underlying
 * encoder.<br>
 * <br>
 * 
 */
public class EncoderException extends Exception {

	/**
	 * Class serial ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructors are package-private, so only this package can create it. Code outside can still
	 * catch it.
	 */
	EncoderException() {
		super();
	}

	EncoderException(String message) {
		super(message);
	}

	EncoderException(String message, Throwable cause) {
		super(message, cause);
	}

	EncoderException(Throwable cause) {
		super(cause);
	}

}
