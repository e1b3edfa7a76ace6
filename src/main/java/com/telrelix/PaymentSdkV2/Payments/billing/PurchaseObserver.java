/*
 * Base class the app extends to receive billing results. It keeps the activity for starting the
 * purchase screen and a handler for delivering state changes. The four abstract methods are the
 * app's callbacks; the two final ones are how the billing side hands over a pending intent or a
 * purchase.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

/**
 * Receives the billing service's answers; purchase state changes run on the observer's handler.
 */
public abstract class PurchaseObserver {
	private final Activity activity;
	private final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
			String signedData);

	public abstract void onRequestPurchaseResponse(ResponseCode response);

	public abstract void onRestoreTransactionsResponse(ResponseCode response);

	/**
	 * Opens the store's purchase screen.
	 */
	final void onPendingIntent(PendingIntent pendingIntent, Intent intent) {
		try {
			// The activity is the context, the request code is 0, and intent fills in the pending
			// intent. A cancelled intent is only logged.
			pendingIntent.send(activity, 0, intent);
		} catch (PendingIntent.CanceledException e) {
			Log.e("PurchaseObserver", "purchase screen gone", e);
		}
	}

	final void onPurchaseResponse(PurchaseState purchaseState, String itemId, String signedData,
			long timestamp, String extra) {
		// Posting moves the state change onto the handler's thread, so it runs later, not inside
		// this call.
		handler.post(new PurchaseStateRunnable(this, purchaseState, itemId, signedData,
				timestamp, extra));
	}
}
