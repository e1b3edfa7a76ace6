/*
 * Callback for a finished payment; PaymentSdk calls it after moving the result onto the main
 * thread.
 */
package com.telrelix.PaymentSdkV2;

/**
 * Receives the result of a payment started through PaymentSdk, on the main thread: code as
 * PaymentCallback gives it, results the channel's detail list.
 */
public interface PaymentResultListener {
	void onPaymentResult(int code, String[] results);
}
