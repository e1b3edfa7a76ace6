package com.fortumo.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Fortumo SDK's payment screen: no operator is reached, the payment ends at once
 * as paid says, which stays false (unpaid) unless a test sets it.
 */
public class PaymentActivity extends Activity {
	public static boolean paid = false;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setResult(paid ? RESULT_OK : RESULT_CANCELED);
		onPaymentFinished(paid);
		finish();
	}

	/** Called once the payment has ended. */
	protected void onPaymentFinished(boolean paid) {
	}
}
