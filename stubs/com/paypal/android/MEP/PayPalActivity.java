package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the PayPal checkout screen: no account is reached, it ends at once as cancelled
 * (unpaid).
 */
public final class PayPalActivity extends Activity {
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setResult(RESULT_CANCELED);
		finish();
	}
}
