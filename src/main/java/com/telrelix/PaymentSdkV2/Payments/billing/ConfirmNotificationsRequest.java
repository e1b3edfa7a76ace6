/*
 * Sends CONFIRM_NOTIFICATIONS with the given notification ids under the caller's startId and
 * passes the reply bundle to processResponse. It returns the reply's REQUEST_ID, or
 * Constants.unsetValue when the reply has none.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.os.Bundle;
import android.os.RemoteException;

final class ConfirmNotificationsRequest extends BillingRequest
{
	final BillingService service;
	final String[] notificationIds;

	public ConfirmNotificationsRequest(BillingService service, int startId, String[] notificationIds)
	{
		super(service, startId);
		this.service = service;
		this.notificationIds = notificationIds;
	}

	@Override
    protected final long execute() throws RemoteException
    {
        final Bundle request = makeRequest("CONFIRM_NOTIFICATIONS");
        // The caller's array is placed in the bundle under NOTIFY_IDS as given.
        request.putStringArray("NOTIFY_IDS", notificationIds);
        final Bundle response = BillingService.remoteService.sendBillingRequest(request);
        processResponse(response);
        return response.getLong("REQUEST_ID", Constants.unsetValue);
    }
}
