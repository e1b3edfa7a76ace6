/*
 * Pairs a PaymentPage kind with its inflated view so showSmsPage can find a page by kind and add
 * its view to the screen.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.view.View;

public final class SmsPage {
	private PaymentPage type;
	private boolean enabled;
	private View view;
	public SmsPage(PaymentPage type, View view) {
		this.type = type;
		this.view = view;
		enabled = true;
	}

	public final PaymentPage getType() {
		return type;
	}

	public final View getView() {
		return view;
	}
}
