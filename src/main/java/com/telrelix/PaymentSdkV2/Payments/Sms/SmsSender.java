/*
 * Wraps the default SmsManager in a process-wide singleton that attaches package-restricted
 * broadcast PendingIntents, so sent and delivered results for every SMS come back to this app as
 * LT_SMS_SEND and LT_SMS_DELIVERED broadcasts.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

public final class SmsSender {

	private static SmsSender instance;

	private  SmsManager smsManager = null;
	private Context context;

	PendingIntent sentIntent = null;
	PendingIntent deliveredIntent = null;

	private SmsSender(Context context) {

		this.context = context;
		smsManager = SmsManager.getDefault();
		try {
			sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(
					"LT_SMS_SEND").setPackage(context.getPackageName()), 0);
			deliveredIntent = PendingIntent.getBroadcast(context, 0,
					new Intent("LT_SMS_DELIVERED").setPackage(context.getPackageName()), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only the first caller's Context is used and kept; later calls return the same instance
	 * whatever context they pass.
	 */
	public static SmsSender getInstance(Context context) {
		if (instance == null) {
			instance = new SmsSender(context);
		}
		return instance;
	}

	public final void sendText(String dest, String text) {
		smsManager.sendTextMessage(dest, null, text, sentIntent,
				deliveredIntent);
	}
}
