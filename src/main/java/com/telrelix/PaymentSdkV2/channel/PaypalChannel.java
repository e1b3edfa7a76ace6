/*
 * Channel that keeps its init values and, on pay, starts a PayPal payment through PaymentLauncher.
 * The context must be an Activity for the cast in pay.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.app.Activity;
import android.content.Context;

import com.telrelix.PaymentSdkV2.Payments.PaymentLauncher;
import com.telrelix.PaymentSdkV2.callback.PaymentCallback;

/**
 * PayPal计费通道
 *
 */
public final class PaypalChannel extends PaymentChannel {
	private Context context;
	private PaymentCallback callback;

    String appId;
	String productKey;
	public final void destroy() {
		callback = null;
		context = null;
		System.gc();
	}

	public final boolean init(Context context, String appId, String productKey,
			PaymentCallback callback) {	
		this.productKey = productKey;
		this.appId = appId;
		this.context  = context;
		this.callback = callback;
		return true;
	}

	public final void pay(String productKey, String chargeIndex, String price, String extra) {
		// Of pay's arguments only price and chargeIndex are used. The product key and app id come
		// from init, and the third argument is a single space.
		PaymentLauncher.getInstance((Activity)context,callback).startPaypalPayment(price,this.productKey," ",chargeIndex,appId);
	}

	public final void start() {
	
	}

	public final void stop() {	

	}

}
