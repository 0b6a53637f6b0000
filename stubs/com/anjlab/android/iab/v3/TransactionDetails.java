/*
 * Stand-in for the Android In-App Billing v3 library (com.anjlab.android.iab.v3), written
 * for this project because the library is not served in this form here.
 */
package com.anjlab.android.iab.v3;

/** Details of a completed purchase; only the product id is kept. */
public class TransactionDetails {
	public final String productId;

	public TransactionDetails(String productId) {
		this.productId = productId;
	}
}
