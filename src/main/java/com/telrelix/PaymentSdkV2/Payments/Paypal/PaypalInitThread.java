/*
 * Initializes the PayPal library off the UI thread, then tells the activity's handler the outcome.
 * It sends message 0 when the library reports it is initialized and message 1 otherwise. Setup
 * with the activity's app id runs only if no PayPal instance exists yet, so an earlier
 * initialization is reused with its old settings.
 */
package com.telrelix.PaymentSdkV2.Payments.Paypal;

import com.paypal.android.MEP.PayPal;

final class PaypalInitThread extends Thread {

	final PaypalPaymentActivity activity;

	PaypalInitThread(PaypalPaymentActivity paypalPaymentActivity) {
		activity = paypalPaymentActivity;
	}

	@Override
	public final void run() {
		if (PayPal.getInstance() == null) {
			PayPal pp = PayPal.initWithAppID(activity.getBaseContext(),
					activity.appId, 0);

			// Sets the language for the library.
			pp.setLanguage("en_US");
			// Sets who pays any transaction fees.
			pp.setFeesPayer(0);
			pp.setShippingEnabled(true);
			pp.setDynamicAmountCalculationEnabled(false);
		}
		System.out.println(PayPal.getInstance().isLibraryInitialized());
		if (PayPal.getInstance().isLibraryInitialized()) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
