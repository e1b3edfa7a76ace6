/*
 * Binds the store's billing service, sends requests through it and dispatches its callbacks. The
 * bound service is one static field that every request checks, and bind must set packageName
 * before any request is sent. Sent requests wait in sentRequests until onResponseCode removes and
 * answers them. Purchase state changes are parsed from the signed JSON, posted to the observers,
 * then acknowledged with a confirm request.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.MarketBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Session with the store's billing service: sends the checkout requests and turns the service's
 * answers into calls on PurchaseObserverRegistry.
 */
public final class BillingService implements MarketBillingService.Listener {
	static MarketBillingService remoteService;
	/**
	 * Keyed by the id the service returned; each entry is removed on its first answer.
	 */
	final HashMap<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();
	String packageName;

	public final void bind(Activity activity) {
		packageName = activity.getPackageName();
		// This object is the listener, so the service's callbacks land in the two overrides below.
		remoteService = MarketBillingService.bind(activity, this);
	}

	public final void unbind() {
		if (remoteService != null) {
			remoteService.unbind();
			// Cleared so that later requests return false in run instead of using a released
			// service.
			remoteService = null;
		}
	}

	public final boolean checkSupported() {
		return new CheckBillingSupportedRequest(this).run();
	}

	public final boolean requestPurchase(String itemId) {
		return new RequestPurchaseRequest(this, itemId).run();
	}

	/**
	 * Asks the service for every item bought before; they come back as purchase state changes,
	 * then the response code goes to the observer.
	 */
	public final boolean restorePurchases() {
		return new BillingRequest(this, -1) {
			@Override
			protected void onResponse(ResponseCode responseCode) {
				PurchaseObserverRegistry.forwardRestoreResponse(responseCode);
			}

			@Override
			protected long execute() throws RemoteException {
				Bundle request = makeRequest("RESTORE_TRANSACTIONS");
				// The current time in milliseconds serves as the nonce.
				request.putLong("NONCE", System.currentTimeMillis());
				Bundle response = remoteService.sendBillingRequest(request);
				// Without a request id the answer is already in the bundle, so it is handled now,
				// and the unset id keeps the request out of sentRequests.
				if (!response.containsKey("REQUEST_ID")) {
					processResponse(response);
				}
				return response.getLong("REQUEST_ID", Constants.unsetValue);
			}
		}.run();
	}

	@Override
	public final void onResponseCode(long requestId, int responseCode) {
		// Removing the entry means a repeated or unknown id is ignored.
		BillingRequest request = sentRequests.remove(requestId);
		if (request != null) {
			request.onResponse(ResponseCode.valueOf(responseCode));
		}
	}

	/**
	 * Reports each order of the signed data to the observers, then confirms its notification.
	 */
	@Override
	public final void onPurchaseStateChanged(String signedData, String signature) {
		try {
			JSONArray orders = new JSONObject(signedData).optJSONArray("orders");
			// With no orders array the count is 0, so nothing is posted or confirmed.
			int count = orders == null ? 0 : orders.length();
			String[] notifyIds = new String[count];
			for (int i = 0; i < count; i++) {
				JSONObject order = orders.getJSONObject(i);
				// A missing notification id becomes an empty string.
				notifyIds[i] = order.optString("notificationId");
				// A purchaseState outside 0 to 2 becomes CANCELED. A missing productId throws,
				// which skips the remaining orders and the confirmation, though orders already
				// posted stay posted.
				PurchaseObserverRegistry.postResponse(
						PurchaseState.valueOf(order.getInt("purchaseState")),
						order.getString("productId"), signedData, order.optLong("purchaseTime"),
						order.optString("developerPayload"));
			}
			if (count > 0) {
				// One request confirms every notification id of this batch together.
				new ConfirmNotificationsRequest(this, -1, notifyIds).run();
			}
		} catch (JSONException e) {
			Log.e("BillingService", "bad signed data", e);
		}
	}
}
