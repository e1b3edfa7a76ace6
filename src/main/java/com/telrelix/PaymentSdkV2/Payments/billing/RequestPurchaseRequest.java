/*
 * Sends REQUEST_PURCHASE for one item id, with start id -1, and passes the purchase PendingIntent
 * from the reply to PurchaseObserverRegistry. Response codes later delivered to onResponse are
 * forwarded to the same registry.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

final class RequestPurchaseRequest extends BillingRequest
{
	final BillingService service;
	public final String itemId;
	public final String developerPayload;

	public RequestPurchaseRequest(BillingService service, String itemId)
	{
		super(service, -1);
		this.service = service;
		this.itemId = itemId;
		developerPayload = null;
	}

	@Override
	protected final void onResponse(ResponseCode responseCode)
	{
		PurchaseObserverRegistry.forwardResponseCode(responseCode);
	}

	@Override
	protected final long execute() throws RemoteException
	{
		final Bundle request = makeRequest("REQUEST_PURCHASE");
		request.putString("ITEM_ID", itemId);
		// DEVELOPER_PAYLOAD is added only when a payload is set; this constructor leaves it null.
		if(developerPayload != null)
		{
			request.putString("DEVELOPER_PAYLOAD", developerPayload);
		}
		final Bundle response = BillingService.remoteService.sendBillingRequest(request);
		final PendingIntent pendingIntent = response.getParcelable("PURCHASE_INTENT");
		// Without a PURCHASE_INTENT in the reply, the error is logged and Constants.unsetValue is
		// returned, and nothing is forwarded.
		if(pendingIntent == null)
		{
			Log.e("BillingService", "Error with requestPurchase");
			return Constants.unsetValue;
		}
		else
		{
			// A new empty Intent goes to the registry along with the pending intent. The reply's
			// REQUEST_ID, or Constants.unsetValue, is then returned.
			final Intent intent = new Intent();
			PurchaseObserverRegistry.forwardIntent(pendingIntent, intent);
			return response.getLong("REQUEST_ID", Constants.unsetValue);
		}
	}
}
