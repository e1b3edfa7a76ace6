/*
 * Posts one pay-status report on its own thread, always with payment type 2 and the given status
 * and device id; PayStatusNet's reply is discarded.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import com.telrelix.PaymentSdkV2.Payments.PayStatusNet;

public final class SmsRequestThread extends Thread {
	private int payStatus;
	private String IMEI;
	private int payType;

	public SmsRequestThread(int payStatus, String IMEI) {
		this.payStatus = payStatus;
		this.payType = 2;
		this.IMEI = IMEI;
	}

	@Override
	public final void run() {
		PayStatusNet payStatusNet = new PayStatusNet();
	
		payStatusNet.requestPayStatus(payStatus, IMEI, payType);
	}
}
