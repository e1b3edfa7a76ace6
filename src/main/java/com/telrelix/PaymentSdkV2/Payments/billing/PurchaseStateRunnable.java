/*
 * Carries one purchase state change to a fixed observer. When run on any thread or executor, it
 * calls onPurchaseStateChange with the state, item id and signed data.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.util.Log;

final class PurchaseStateRunnable implements Runnable {

    private final PurchaseState purchaseState;
    private final String itemId;
    private final String signedData;
    private final long timestamp;
    private final String extra;

    /**
     * The observer is bound at construction, unlike ResponseRunnable, which looks up the
     * registry's observer only when it runs.
     */
    final PurchaseObserver observer;
    private final int attempt;

    PurchaseStateRunnable(PurchaseObserver purchaseObserver,
                                      PurchaseState purchaseState, String itemId, String signedData,
                                      long timestamp, String extra) {
        this.observer = purchaseObserver;
        this.purchaseState = purchaseState;
        this.itemId = itemId;
        this.signedData = signedData;
        this.attempt = 0;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Log.e("PurchaseObserver", "onPurchaseStateChange");
        this.observer.onPurchaseStateChange(this.purchaseState, this.itemId,
                this.signedData);
    }
}
