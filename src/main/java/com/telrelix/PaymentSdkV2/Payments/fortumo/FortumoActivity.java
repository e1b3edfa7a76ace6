package com.telrelix.PaymentSdkV2.Payments.fortumo;

import com.fortumo.android.PaymentActivity;
import com.telrelix.PaymentSdkV2.Payments.PaymentCallbackHolder;

import java.util.ArrayList;

/**
 * Fortumo payment screen: the library's PaymentActivity pays, and this reports the result to the
 * channel's callback.
 */
public class FortumoActivity extends PaymentActivity{
	private String tag = "FortumoChargeActivity";
	private boolean paying = false;

	/**
	 * Reports the payment to the channel's callback: code 1 with the goods id and key when paid,
	 * else 4.
	 */
	@Override
	protected void onPaymentFinished(boolean paid) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(getIntent().getStringExtra("EXTRA_GOODS_ID"));
		list.add(getIntent().getStringExtra("EXTRA_GOODS_KEY"));
		PaymentCallbackHolder.getCallback().onResult(paid ? 1 : 4, list);
	}
}
