/*
 * Delivers one purchase response to whichever observer is registered when it runs, not when it was
 * created.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.util.Log;

final class ResponseRunnable implements Runnable{

	private final PurchaseState purchaseState;
    private final String itemId;
    private final String signedData;
    private final long timestamp;
    private final String extra;
	ResponseRunnable(PurchaseState purchaseState, String itemId,
			String signedData, long timestamp, String extra) {
		this.purchaseState = purchaseState;
    	this.itemId = itemId;
    	this.signedData = signedData;
    	this.timestamp = timestamp;
    	this.extra = extra;
	}
	@Override
	public final void run() {
		Log.e("ResponseHandler", "ResponseHandler");
		// Holding the registry class lock keeps setObserver and reset from changing the observer
		// between the null check and the call. With no observer, the response is dropped.
		synchronized (PurchaseObserverRegistry.class) {
			if (PurchaseObserverRegistry.observer != null) {
				PurchaseObserverRegistry.observer.onPurchaseResponse(purchaseState, itemId, signedData,
						timestamp, extra);
			}
		}
	}

}
