/*
 * Sends the SMS when confirm is tapped, using the static SmsController instance's handler rather
 * than the stored controller; does nothing when no handler exists.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener{
	final SmsController controller;
	ConfirmClickListener(SmsController controller) {
		this.controller = controller;
	}
	@Override
	public final void onClick(View view) {
		SmsPayment handler = SmsController.instance
				.getPaymentHandler();
		if (handler != null)
			handler.sendSms();
		
	}
}
