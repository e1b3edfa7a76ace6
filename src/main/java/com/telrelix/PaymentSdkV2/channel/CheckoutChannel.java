/*
 * Channel that passes each lifecycle call to the CheckoutManager singleton. init stores the
 * callback both here and in PaymentCallbackHolder, where other payment code reads it. It then
 * initializes the manager with the product key. init must come before pay, and the context must be
 * an Activity.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.app.Activity;
import android.content.Context;

import com.telrelix.PaymentSdkV2.Payments.PaymentCallbackHolder;
import com.telrelix.PaymentSdkV2.Payments.billing.CheckoutManager;
import com.telrelix.PaymentSdkV2.callback.PaymentCallback;

public final class CheckoutChannel extends PaymentChannel {
	private Context context;
	private PaymentCallback callback;
	String appId;
	String productKey;
	
	/**
	 * This tears down the shared manager, not state held by this channel.
	 */
	public final void destroy() {
		CheckoutManager.getInstance().destroy();
	}

	public final boolean init(Context context, String appId,String productKey,
			PaymentCallback callback) {
		//成员变量
		this.context = context;	
		this.appId = appId;
		this.productKey = productKey;
		this.callback = callback;
		PaymentCallbackHolder.getInstance().setCallback(this.callback);
		CheckoutManager.getInstance().init((Activity)this.context, this.productKey);
		return true;
	}

	/**
	 * A null order id reports code 2 with no arguments and starts nothing. The appId and index
	 * arguments are not used.
	 */
	public final void pay(String orderId, String appId, String price, String index) {
		if(orderId==null){
			callback.onResult(2,null);
		}else{
			CheckoutManager.getInstance().startPayment((Activity)context,orderId,productKey,price);
		}
	}

	/**
	 * Forwards to CheckoutManager.start.
	 */
	public final void start() {
		CheckoutManager.getInstance().start();
	}

	public final void stop() {
		CheckoutManager.getInstance().stop();
	}
}
