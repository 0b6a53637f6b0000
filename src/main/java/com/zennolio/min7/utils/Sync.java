/*
 * Wraps one Runnable with a Handler so it can run at once, be posted after a delay, cancelled, or
 * rescheduled, where update first removes pending posts so exactly one delayed run remains.
 */
package com.zennolio.min7.utils;

import android.os.Handler;

public class Sync {
	private Handler handler = new Handler();
	private Runnable runnable;

	public Sync(Runnable runnable) {
		this.runnable = runnable;
		handler.removeCallbacks(runnable);
	}

	public void now() {
		runnable.run();
	}

 	public void next(long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

	public void stop() {
		handler.removeCallbacks(runnable);
	}

	public void update(long delayMillis) {
		stop();
		next(delayMillis);
	}
}
