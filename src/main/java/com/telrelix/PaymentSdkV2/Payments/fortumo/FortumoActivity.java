package com.telrelix.PaymentSdkV2.Payments.fortumo;

import com.fortumo.android.PaymentActivity;

/**
 * Fortumo payment screen; all behaviour comes from the library's PaymentActivity.
 */
public class FortumoActivity extends PaymentActivity{
	private String tag = "FortumoChargeActivity";
	private boolean paying = false;
}
