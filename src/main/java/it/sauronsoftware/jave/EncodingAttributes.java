/*
 * Collects the settings for one encoding: output format, start offset, duration, and audio and
 * video attributes. Setters are public, while getters are package-private, so only jave package
 * code reads the values back. Every field starts null, and toString prints the nested attributes
 * through their own toString.
 */
package it.sauronsoftware.jave;

import java.io.Serializable;

/**
 * It contains a set of attributes related to a multimedia encoding
 * transcoding.<br>
 * <br>
 * 
 */
public class EncodingAttributes implements Serializable {

	/**
	 * Class serial ID.
	 */
	private static final long serialVersionUID = 1L;

	private String format = null;

	/**
	 * Boxed Float lets null mean no value, distinct from 0.0f.
	 */
	private Float offset = null;

	private Float duration = null;

	private AudioAttributes audioAttributes = null;

	private VideoAttributes videoAttributes = null;

	AudioAttributes getAudioAttributes() {
		return audioAttributes;
	}

	Float getDuration() {
		return duration;
	}

	String getFormat() {
		return format;
	}

	Float getOffset() {
		return offset;
	}

	VideoAttributes getVideoAttributes() {
		return videoAttributes;
	}

	/**
	 * Keeps the object passed in without copying it, so later changes to that AudioAttributes also
	 * show here.
	 */
	public void setAudioAttributes(AudioAttributes attributes) {
		audioAttributes = attributes;
	}

	public void setDuration(Float duration) {
		this.duration = duration;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setOffset(Float offset) {
		this.offset = offset;
	}

	public void setVideoAttributes(VideoAttributes attributes) {
		videoAttributes = attributes;
	}

	@Override
	public String toString() {

		return getClass().getName() + "(" + "format=" + format + ", "
				+ "offset=" + offset + ", " + "duration=" + duration + ", "
				+ "audioAttributes=" + audioAttributes + ", "
				+ "videoAttributes=" + videoAttributes + ")";

	}

}
