package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the PayPal library: checkout opens the stand-in PayPalActivity, no account is
 * reached.
 */
public final class PayPal {
	private static PayPal instance;

	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appId, int server) {
		instance = new PayPal();
		return instance;
	}

	public void setLanguage(String language) {
	}

	public void setFeesPayer(int payer) {
	}

	public void setShippingEnabled(boolean enabled) {
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
	}

	public boolean isLibraryInitialized() {
		return true;
	}

	public Intent checkout(PayPalPayment payment, Context context) {
		return new Intent(context, PayPalActivity.class).putExtra("amount",
				payment.subtotal.toPlainString());
	}
}
