/*
 * Turns PurchaseObserver events into ResultCallback integer codes and hands them to the one
 * callback set by CheckoutManager.init. A purchase state change gives 1 or 4. A purchase request
 * response gives 4 or 2, and RESULT_OK only logs. Billing support gives 32 or 8, and a restore
 * response gives 128 or 64.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public final class CheckoutPurchaseObserver extends PurchaseObserver {

	private String logTag = "CheckoutPurchaseObserver";

	private ResultCallback callback = null;
	
	private Activity activity; 

	/**
	 * Activity and handler go to the PurchaseObserver superclass; the activity is also kept here.
	 */
	public CheckoutPurchaseObserver(Activity activity, Handler handler) {
		super(activity, handler);
		this.activity = activity; 
	}

	private void notifyResult(int code, String extraMessage, String itemId,
			String responseCode) {

		// If no callback has been set, the result is dropped and only logged.
		if (null != this.callback) {
			this.callback.onResult(code, extraMessage, itemId, responseCode);
		} else {
			Log.e(this.logTag,
					"Result callback failed! Did you forgot to init charge ?");
		}
	}

	public final void setCallback(ResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
			String signedData) {
		
		// Any state other than PURCHASED becomes code 4, the same code used for a user cancel;
		// signedData travels as extraMessage.
		if(purchaseState == PurchaseState.PURCHASED){
			Log.e("onPurchaseStateChange", "PurchaseState.PURCHASED:" + itemId );
			notifyResult(1, signedData , itemId, "");
			
		}else{
			Log.e("onPurchaseStateChange", "PurchaseState.PURCHASED: failed :" + itemId + " " + purchaseState);
			notifyResult(4, signedData , itemId, "");
		}
		
	}


	@Override
	public final void onRequestPurchaseResponse(ResponseCode response) {
		if (response == ResponseCode.RESULT_OK) {
			Log.e("onRequestPurchaseResponse", "PurchaseState.RESULT_OK:" );
		}else if (response == ResponseCode.RESULT_USER_CANCELED) {
			notifyResult(4, "", "", response + "");
		}else {
			// Response codes reach the callback as their string form in responseCode.
			notifyResult(2, "", "", response + "");
		}
	}


	@Override
	public final void onBillingSupported(boolean supported) {
		if (!supported) {
			notifyResult(8, "", "", "");
		} else {
			notifyResult(32, "", "", "");
		}
	}

	@Override
	public final void onRestoreTransactionsResponse(ResponseCode response) {
		// Every listed failure maps to 64; a ResponseCode not listed here produces no callback.
		if (response == ResponseCode.RESULT_OK) {
			Log.e("onRestoreTransactionsResponse", "ResponseCode.RESULT_OK:");
			notifyResult(128, "", "", response + "");
			
		} else if (response == ResponseCode.RESULT_USER_CANCELED) {
			notifyResult(64, "", "", response + "");
		} else if (response == ResponseCode.RESULT_SERVICE_UNAVAILABLE) {
			notifyResult(64, "", "", response + "");
		} else if (response == ResponseCode.RESULT_ITEM_UNAVAILABLE) {
			notifyResult(64, "", "", response + "");
		} else if (response == ResponseCode.RESULT_BILLING_UNAVAILABLE) {
			notifyResult(64, "", "", response + "");
		} else if (response == ResponseCode.RESULT_ERROR) {
			notifyResult(64, "", "", response + "");
		} else if (response == ResponseCode.RESULT_DEVELOPER_ERROR) {
			notifyResult(64, "", "", response + "");
		}
		
	}
}
