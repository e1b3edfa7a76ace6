/*
 * Handles the header button on the SMS page. It starts a background report with the device id: pay
 * status 3 while SmsController.finished is false, or 2 once it is true. It then finishes the
 * activity without waiting for that report.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.view.View;

import com.telrelix.PaymentSdkV2.Payments.Sms.util.DeviceInfo;

final class SendClickListener implements View.OnClickListener{
	final SmsController controller;
	SendClickListener(SmsController controller) {
		this.controller = controller;
	}
	@Override
	public final void onClick(View view) {
		if (!SmsController.finished) {
			SmsRequestThread smsRequestThread = new SmsRequestThread(
				3, DeviceInfo.getDeviceId(controller.activity));
			smsRequestThread.start();
		} else {
			SmsRequestThread smsRequestThread = new SmsRequestThread(
				2, DeviceInfo.getDeviceId(controller.activity));
			smsRequestThread.start();
		}
		controller.activity.finish();
	}
}
