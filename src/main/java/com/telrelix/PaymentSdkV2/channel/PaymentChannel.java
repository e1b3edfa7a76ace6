package com.telrelix.PaymentSdkV2.channel;

import android.content.Context;

import com.telrelix.PaymentSdkV2.callback.PaymentCallback;

/**
 * Contract each payment channel implements. init binds a context, two ids and a result callback,
 * and pay starts a charge. Each subclass reads pay's four strings in its own order.
 */
public abstract class PaymentChannel{

	public abstract void destroy();

	public abstract boolean init(Context context, String extra,
			String productKey, PaymentCallback callback);

	public abstract void pay(String payStyle, String appId, String price,
			String chargeIndex);

	public abstract void start();

	public abstract void stop();
}
