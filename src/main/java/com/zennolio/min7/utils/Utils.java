package com.zennolio.min7.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class Utils {

	public static void openLink(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * This app's page in the store app, or its web page where no store app takes it.
	 */
	public static void openAppPage(Context context) {
		String packageName = context.getPackageName();
		openInAppOrWeb(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)),
				"https://play.google.com/store/apps/details?id=" + packageName);
	}

	/**
	 * The profile in the Instagram app, or its web page where the app is missing.
	 */
	public static void openInstagram(Context context, String user) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + user));
		intent.setPackage("com.instagram.android");
		openInAppOrWeb(context, intent, "https://www.instagram.com/" + user);
	}

	private static void openInAppOrWeb(Context context, Intent appIntent, String webUrl) {
		if (appIntent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(appIntent);
		} else {
			openLink(context, webUrl);
		}
	}

	public static void sendEmail(Context context, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(intent);
	}

	/**
	 * The device's maker and model.
	 */
	public static String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
