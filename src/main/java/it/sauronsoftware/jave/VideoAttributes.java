package it.sauronsoftware.jave;

/**
 * The attributes of the video stream to write; the encoder writes audio only, so none are read.
 */
public class VideoAttributes {
}
