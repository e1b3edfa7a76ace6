/*
 * Receives MM billing events and forwards each billing result to a PurchaseHandler as message
 * 10001, with the status code as its object, so the result is handled on the handler's thread.
 * Init results are only logged.
 */
package com.telrelix.PaymentSdkV2.Payments.mm;

import android.content.Context;
import android.util.Log;

import mm.vending.OnPurchaseListener;

/**
 * MM 回调监听
 *
 */
public final class PurchaseListener implements OnPurchaseListener{
	private final String TAG = "IAPListener";
	private PurchaseHandler messageHandler;
	private Context context;
	public PurchaseListener(Context context, 
			PurchaseHandler messageHandler) {
		this.messageHandler = messageHandler;
		this.context = context;
	}

	public final void onInitFinish(StatusCode code) {
		Log.d(TAG, "init " + code);
	}

	/**
	 * Hands the order's status to the handler, as message 10001.
	 */
	public final void onBillingFinish(StatusCode code) {
		messageHandler.obtainMessage(10001, code).sendToTarget();
	}
}
