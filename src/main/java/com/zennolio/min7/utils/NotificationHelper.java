/*
 * Static shortcuts for a question dialog with up to two buttons, a one-button alert and a short
 * toast, all taking string resource ids.
 */
package com.zennolio.min7.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class NotificationHelper {

	public interface OnButtonClick {
		/**
		 * Receives the string id of the pressed button.
		 */
		void onButtonClick(int buttonId);
	}

	/**
	 * Shows a dialog with a button for each non-zero string id.
	 */
	public static void ask(Context context, int titleId, int messageId, final int negativeId, final int positiveId,
			final OnButtonClick onButtonClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(titleId)
				.setMessage(messageId);
		if (negativeId != 0) {
			// Zero means no button, so with both ids zero only the title and message show. If the
			// two ids are equal, the callback cannot tell which button was pressed.
			builder.setNegativeButton(negativeId, (dialog, which) -> onButtonClick.onButtonClick(negativeId));
		}
		if (positiveId != 0) {
			builder.setPositiveButton(positiveId, (dialog, which) -> onButtonClick.onButtonClick(positiveId));
		}
		builder.show();
	}

	public static void alert(Context context, int titleId, int messageId) {
		new AlertDialog.Builder(context)
				.setTitle(titleId)
				.setMessage(messageId)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	public static void toast(Context context, int messageId) {
		Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
	}
}
