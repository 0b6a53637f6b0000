/*
 * Stand-in for the ExoMedia library (com.devbrackets.android.exomedia), written for this
 * project because the library is not served in this form here.
 */
package com.devbrackets.android.exomedia.listener;

/** Called when the media is prepared and ready to play. */
public interface OnPreparedListener {
	void onPrepared();
}
