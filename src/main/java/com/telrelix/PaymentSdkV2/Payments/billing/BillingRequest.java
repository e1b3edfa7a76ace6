/*
 * Base of a billing request. run checks that the service is bound, calls the subclass's execute,
 * and files the request under the returned id in the service's sentRequests so that the later
 * answer finds it. Subclasses build their bundle with makeRequest and may override onResponse.
 * processResponse handles an answer that comes back inline.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * One request to the billing service. run sends it; the service's later answer for its request
 * id comes back through onResponse.
 */
abstract class BillingRequest {
	private final BillingService service;
	private final int startId;

	BillingRequest(BillingService service, int startId) {
		this.service = service;
		this.startId = startId;
	}

	/**
	 * False when no billing service is bound or sending fails.
	 */
	final boolean run() {
		if (BillingService.remoteService == null) {
			return false;
		}
		try {
			long requestId = execute();
			// A request with no id is not filed, yet run still reports success.
			if (requestId != Constants.unsetValue) {
				service.sentRequests.put(requestId, this);
			}
			return true;
		} catch (RemoteException e) {
			Log.e("BillingRequest", "request failed", e);
			return false;
		}
	}

	protected final Bundle makeRequest(String method) {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		// Every bundle names the method, API version 1 and the app's package, which bind must
		// already have set.
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", service.packageName);
		return request;
	}

	protected final void processResponse(Bundle response) {
		// Codes outside the known range become RESULT_ERROR through ResponseCode.valueOf.
		onResponse(ResponseCode.valueOf(response.getInt("RESPONSE_CODE")));
	}

	protected void onResponse(ResponseCode responseCode) {
	}

	protected abstract long execute() throws RemoteException;
}
