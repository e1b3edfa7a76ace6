/*
 * Wraps one SmsActivity for the SMS tests. The constructor starts a PayStatusServer and aims
 * PayStatusNet and SmsPayment at it before starting the activity, so both URLs are in place when
 * the activity runs. Tests then click views, read texts, fire the sent broadcast of the last SMS
 * with a chosen result, and take the pay statuses the server recorded, oldest first.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.lekoo.Fishing.Device;
import com.lekoo.Fishing.R;
import com.telrelix.PaymentSdkV2.Payments.PayStatusNet;

import java.util.Map;

import org.robolectric.shadows.ShadowSmsManager;

import payserver.PayStatusServer;

/**
 * The SMS screen started as a caller starts it, with its server stand-in on this machine.
 */
final class SmsScreen {
	final Device device = new Device();
	final PayStatusServer server;
	final SmsActivity activity;

	SmsScreen() throws Exception {
		server = PayStatusServer.start();
		PayStatusNet.url = server.url();
		SmsPayment.baseUrl = server.url() + "?c=coin&a=";
		// Fee 60, the ids cp3, g5 and ch7, and params 0 to 2 give the texts the tests compare,
		// such as the 6元 label and the 10000 gold description.
		Intent intent = new Intent().putExtra("Fee", "60").putExtra("channelId", "ch7")
				.putExtra("gameId", "g5").putExtra("cpId", "cp3").putExtra("param0", "Dear player, ")
				.putExtra("param1", "6").putExtra("param2", "10000 gold");
		activity = device.start(SmsActivity.class, intent);
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void click(int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		// The 50 ms wait lets work posted by the click run before the test checks.
		device.waitMs(50);
	}

	ShadowSmsManager.TextSmsParams lastSms() {
		// Reads the shadow of the default SmsManager, so only messages sent through getDefault are
		// seen.
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** The system reports the sending of the last SMS, as the sent PendingIntent's broadcast. */
	void sent(int resultCode) throws Exception {
		PendingIntent sent = lastSms().getSentIntent();
		// Sending with the activity as context and no fill-in intent delivers the result code to
		// the activity's receiver, as the system's report would.
		sent.send(activity, resultCode, null);
		device.waitMs(100);
	}

	/** The pay status reported to the server, waiting for its thread. */
	String status() throws InterruptedException {
		// Polls up to 100 times at 20 ms, about two seconds, since the report is sent on another
		// thread. If nothing arrives, remove(0) fails on the empty list.
		for (int i = 0; i < 100 && server.requests.isEmpty(); i++) {
			Thread.sleep(20);
		}
		// Removing the oldest request lets the next call read the next status.
		Map<String, String> request = server.requests.remove(0);
		return request.get("payStatus");
	}
}
