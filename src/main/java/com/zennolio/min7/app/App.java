package com.zennolio.min7.app;

import android.app.Application;

import com.zennolio.min7.helpers.LessonHelper;

public class App extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// Every screen calls LessonHelper.getInstance(), which throws until this has run.
		LessonHelper.initInstance(this);
	}
}
