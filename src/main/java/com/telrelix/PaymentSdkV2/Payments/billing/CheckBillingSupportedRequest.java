/*
 * Asks the remote billing service whether billing is supported and passes true to
 * PurchaseObserverRegistry only when RESPONSE_CODE equals RESULT_OK's ordinal. It uses start id -1
 * and returns Constants.unsetValue instead of a request id.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.os.Bundle;
import android.os.RemoteException;

final class CheckBillingSupportedRequest extends BillingRequest
{
	final BillingService service;

	public CheckBillingSupportedRequest(BillingService service) {
		super(service, -1);
		this.service = service;
	}

	@Override
    protected final long execute() throws RemoteException
    {
        final Bundle request = makeRequest("CHECK_BILLING_SUPPORTED");
        final Bundle response = BillingService.remoteService.sendBillingRequest(request);
        PurchaseObserverRegistry.forwardBillingSupported(response.getInt("RESPONSE_CODE") == ResponseCode.RESULT_OK.ordinal());
        return Constants.unsetValue;
    }
}
