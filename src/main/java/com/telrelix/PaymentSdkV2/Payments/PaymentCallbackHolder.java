/*
 * Keeps the one PaymentCallback that the payment screens report results to. The callback sits in a
 * static field, so every holder instance shares it, and it stays set until replaced. getCallback
 * returns null before any setCallback.
 */
package com.telrelix.PaymentSdkV2.Payments;

import com.telrelix.PaymentSdkV2.callback.PaymentCallback;

public final class PaymentCallbackHolder {
	private static PaymentCallbackHolder instance = null;
	private static PaymentCallback callback = null;

	public static PaymentCallbackHolder getInstance() {
		if (instance == null)
			instance = new PaymentCallbackHolder();
		return instance;
	}

	public static void setCallback(PaymentCallback callback) {
		PaymentCallbackHolder.callback = callback;
	}

	public static PaymentCallback getCallback() {
		return callback;
	}

}
