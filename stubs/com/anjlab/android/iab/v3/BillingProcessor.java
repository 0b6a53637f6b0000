/*
 * Stand-in for the Android In-App Billing v3 library (com.anjlab.android.iab.v3), written
 * for this project because the library is not served in this form here. There is no Play
 * Store on these machines: every product answers UNPAID unless a test marks it paid.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A billing processor with no store behind it; the owned set is kept locally. Main thread only. */
public class BillingProcessor {
	/** Error code reported when a purchase does not go through (user canceled). */
	private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	/** Products the user's store account has paid for. Static: it outlives activities. */
	private static final Set<String> PAID = new HashSet<>();
	/** Products this app knows the user owns. */
	private static final Set<String> OWNED = new HashSet<>();

	public interface IBillingHandler {
		void onProductPurchased(String productId, TransactionDetails details);

		void onPurchaseHistoryRestored();

		void onBillingError(int errorCode, Throwable error);

		void onBillingInitialized();
	}

	private IBillingHandler handler;
	private boolean initialized;
	private boolean released;

	private BillingProcessor(IBillingHandler handler) {
		this.handler = handler;
	}

	public static boolean isIabServiceAvailable(Context context) {
		return true;
	}

	public static BillingProcessor newBillingProcessor(Context context, String licenseKey,
			IBillingHandler handler) {
		return new BillingProcessor(handler);
	}

	/** Initializes on the main looper, then calls {@link IBillingHandler#onBillingInitialized()}. */
	public void initialize() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (released) {
				return;
			}
			initialized = true;
			if (handler != null) {
				handler.onBillingInitialized();
			}
		});
	}

	public boolean isInitialized() {
		return initialized;
	}

	/** There is no store to ask; succeeds once initialized. */
	public boolean loadOwnedPurchasesFromGoogle() {
		return isInitialized();
	}

	public List<String> listOwnedProducts() {
		return new ArrayList<>(OWNED);
	}

	/**
	 * Buys the product if it is marked paid, otherwise reports a canceled purchase.
	 * The handler is called directly.
	 */
	public boolean purchase(Activity activity, String productId) {
		if (!initialized) {
			return false;
		}
		if (PAID.contains(productId)) {
			OWNED.add(productId);
			if (handler != null) {
				handler.onProductPurchased(productId, new TransactionDetails(productId));
			}
			return true;
		}
		if (handler != null) {
			handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
		}
		return false;
	}

	/** No purchase screen is ever opened, so no result is handled here. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void release() {
		released = true;
		initialized = false;
		handler = null;
	}

	/** Marks a product as paid for on the store account. Only tests call this; nothing in the app does. */
	public static void markPaid(String productId) {
		PAID.add(productId);
	}

	/** Clears the paid and owned products. For tests. */
	public static void reset() {
		PAID.clear();
		OWNED.clear();
	}
}
