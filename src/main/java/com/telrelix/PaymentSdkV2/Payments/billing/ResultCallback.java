/*
 * One-method callback through which CheckoutPurchaseObserver reports integer result codes to
 * CheckoutManager.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

public abstract interface ResultCallback {
	public abstract void onResult(int resultCode, String extraMessage, String itemId, String responseCode);
}
