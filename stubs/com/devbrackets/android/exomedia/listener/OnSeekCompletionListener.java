/*
 * Stand-in for the ExoMedia library (com.devbrackets.android.exomedia), written for this
 * project because the library is not served in this form here.
 */
package com.devbrackets.android.exomedia.listener;

/** Called when a seek has finished. */
public interface OnSeekCompletionListener {
	void onSeekComplete();
}
