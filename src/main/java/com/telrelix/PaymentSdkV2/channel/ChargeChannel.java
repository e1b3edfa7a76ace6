/*
 * Channel that keeps its init values and, on pay, launches the charge activity through
 * PaymentLauncher. init must run first, and the context must be an Activity because pay casts it.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.app.Activity;
import android.content.Context;

import com.telrelix.PaymentSdkV2.Payments.PaymentLauncher;
import com.telrelix.PaymentSdkV2.callback.PaymentCallback;

/**
 *
 *         Fortumo专用计费通道
 */
public final class ChargeChannel extends PaymentChannel{
	private PaymentCallback callback;
	private Context context;
	String appId;
	String productKey;
	
	public final void destroy() {
		callback = null;
		context  = null;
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

	/**
	 * A null order id reports code 2 with no arguments. Otherwise the appId and index arguments go
	 * unused: the id and key from init are sent with the given price.
	 */
	public final void pay(String orderId, String appId, String price, String index) {
		if(orderId==null){
			callback.onResult(2,null);
		}else{
			
			PaymentLauncher.getInstance((Activity)context,callback).startChargeActivity(this.appId,productKey,price);
		}
	}

	public final void start() {
	
	}

	public final void stop() {	

	}

}
