/*
 * Keeps one global PurchaseObserver and forwards billing events to it. Each forward method does
 * nothing when no observer is set. setObserver and reset are synchronized on the class, as is
 * ResponseRunnable's delivery; the other forward methods read the field without locking.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

public abstract class PurchaseObserverRegistry {
	static PurchaseObserver observer;

	public static synchronized void reset() {
		observer = null;
	}

	public static void forwardIntent(PendingIntent pendingIntent, Intent resultIntent) {
		if(observer != null){
			observer.onPendingIntent(pendingIntent, resultIntent);
		}
	}

	public static void postResponse(PurchaseState purchaseState, String itemId,
			String signedData, long timestamp, String extra){
		// Each response gets its own new thread, so two responses may reach the observer in either
		// order.
		new Thread(new ResponseRunnable(purchaseState, itemId, signedData, timestamp, extra)).start();
	}

	public static void forwardResponseCode(ResponseCode responseCode){
		if(observer != null){
			observer.onRequestPurchaseResponse(responseCode);
		}
	}
	
	public static synchronized void setObserver(PurchaseObserver purchaseObserver) {
		observer = purchaseObserver;
	}

	public static void forwardBillingSupported(boolean supported){
		if(observer != null){
			observer.onBillingSupported(supported);
		}
	}

	public static void forwardRestoreResponse(ResponseCode responseCode) {
		Log.e("RestoreTransactions", "responseCodeReceived");
		if(observer != null) {
			observer.onRestoreTransactionsResponse(responseCode);
		}
	}
	
}
