/*
 * Starts a payment screen from the host activity and holds that activity in a single, lazily
 * created instance. startChargeActivity opens FortumoActivity with request code 2, and
 * startPaypalPayment opens PaypalPaymentActivity with request code 1, passing the goods details as
 * EXTRA_* intent extras. Creating the instance stores the callback in PaymentCallbackHolder, where
 * the payment screens find it. Results return to the host activity's onActivityResult.
 */
package com.telrelix.PaymentSdkV2.Payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrelix.PaymentSdkV2.Payments.Paypal.PaypalPaymentActivity;
import com.telrelix.PaymentSdkV2.Payments.fortumo.FortumoActivity;
import com.telrelix.PaymentSdkV2.callback.PaymentCallback;

public final class PaymentLauncher {

	private int paymentType = 0; // 0 for undefined, 1 for paypal, 2 for
									// charge activity

	private static PaymentLauncher instance = null;
	private Activity activity = null;

	/**
	 * Only the first call's activity and callback are used; later calls return the same instance
	 * and ignore their arguments until reset() clears it.
	 */
	public static PaymentLauncher getInstance(Activity activity,
			PaymentCallback callback) {
		if (instance == null) {
			instance = new PaymentLauncher(activity, callback);
		}
		return instance;
	}

	/**
	 * Drops the activity reference and the singleton so the next getInstance builds a fresh
	 * launcher from its new arguments; the callback already in PaymentCallbackHolder stays as it
	 * was.
	 */
	public static void reset() {
		if (instance != null) {
			instance.activity = null;
			instance = null;
			System.gc();
		}
	}

	private PaymentLauncher(Activity activity, PaymentCallback callback) {
		PaymentCallbackHolder.getInstance().setCallback(callback);
		this.activity = activity;
	}

	public final void startChargeActivity(String goodID, String goodKEY,
			String goodName) {
		try {
			paymentType = 2;
			Intent intent = new Intent();
			intent.putExtra("EXTRA_GOODS_ID", goodID);
			intent.putExtra("EXTRA_GOODS_NAME", goodName);
			intent.putExtra("EXTRA_GOODS_KEY", goodKEY);
			intent.setClass(activity, FortumoActivity.class);
			activity.startActivityForResult(intent, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void startPaypalPayment(String goodId, String appName,
			String goodsName, String goodsPrice, String appid) {
		try {
			paymentType = 1;

			Intent controlCenter = new Intent();
			controlCenter.setClass(activity, PaypalPaymentActivity.class);
			controlCenter.putExtra("EXTRA_GOODS_ID", goodId);
			controlCenter.putExtra("EXTRA_APP_NAME", appName);
			controlCenter.putExtra("EXTRA_GOODS_NAME", goodsName);
			controlCenter.putExtra("EXTRA_GOODS_PRICE", goodsPrice);
			controlCenter.putExtra("EXTRA_APP_ID", appid);
			Bundle extra = new Bundle();
			// PaypalPaymentActivity sets result code 1 on success and 2 otherwise, and the host
			// receives these under request code 1.
			activity.startActivityForResult(controlCenter, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
