/*
 * Stand-in for the ExoMedia library (com.devbrackets.android.exomedia), written for this
 * project because the library is not served in this form here.
 */
package com.devbrackets.android.exomedia.listener;

/** Called when the media could not be opened or played. */
public interface OnErrorListener {
	/** @return true if the error was handled */
	boolean onError(Exception e);
}
