/*
 * Carries no fields or behaviour; a new instance holds nothing.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

public final class PaymentOptions {

	public PaymentOptions() {
	}
}
