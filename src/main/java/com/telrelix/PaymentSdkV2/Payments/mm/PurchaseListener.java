package com.telrelix.PaymentSdkV2.Payments.mm;

import android.content.Context;

import mm.vending.OnPurchaseListener;

/**
 * MM 回调监听
 *
 */
public final class PurchaseListener implements OnPurchaseListener{
	private final String TAG = "IAPListener";
	private PurchaseHandler messageHandler;
	private Context context;
	/**
	 * Keeps the context and the handler that MmChannel.init passes in.
	 */
	public PurchaseListener(Context context, 
			PurchaseHandler messageHandler) {
		this.messageHandler = messageHandler;
		this.context = context;
	}
}
