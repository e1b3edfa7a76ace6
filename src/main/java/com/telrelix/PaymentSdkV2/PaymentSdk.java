/*
 * A single static instance carries the activity and the listener, and is the callback handed to
 * the channel. init must run before any result arrives, because results are posted through the
 * stored activity. The channel is looked up by channelId on every call, so a changed id applies to
 * the next payment. pay sends the static price with each order.
 */
package com.telrelix.PaymentSdkV2;

import android.app.Activity;

import com.telrelix.PaymentSdkV2.callback.PaymentCallback;
import com.telrelix.PaymentSdkV2.channel.PaymentChannel;
import com.telrelix.PaymentSdkV2.channel.PaymentManager;

import java.util.ArrayList;

/**
 * Entry point of the payment SDK: pays through the PaymentManager channel named by channelId and
 * hands each channel result to the PaymentResultListener on the main thread.
 */
public final class PaymentSdk implements PaymentCallback {
	/** PaymentManager id of the channel payments go through; 8 is MM. */
	public static String channelId = "8";
	public static String appId = "";
	public static String appKey = "";
	/** Price handed to the channel with each payment. */
	public static String price = "0";

	private static final PaymentSdk instance = new PaymentSdk();
	private Activity activity;
	private PaymentResultListener listener;

	public static void init(Activity activity) {
		instance.activity = activity;
		// The instance is passed as the callback, so the channel's results reach onResult.
		channel().init(activity, appId, appKey, instance);
	}

	public static PaymentSdk setListener(PaymentResultListener listener) {
		instance.listener = listener;
		// Returning the instance lets a caller chain pay after setting the listener.
		return instance;
	}

	private static PaymentChannel channel() {
		return PaymentManager.getInstance().getChannel(channelId);
	}

	public void pay(PaymentParams params) {
		channel().pay(channelId, params.chargeIndex, price, params.orderId);
	}

	/** The activity started: every channel starts. */
	public static void onStart() {
		PaymentManager.getInstance().startAll();
	}

	/** The activity stopped: every channel stops. */
	public static void onStop() {
		PaymentManager.getInstance().stopAll();
	}

	@Override
	public void onResult(final int code, ArrayList results) {
		// A null list becomes an empty array, so the listener never receives null.
		final String[] strings = results == null ? new String[0]
				: (String[]) results.toArray(new String[results.size()]);
		// The listener is read when the task runs, not when the result arrives; if none is set by
		// then, the result is dropped.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPaymentResult(code, strings);
				}
			}
		});
	}
}
