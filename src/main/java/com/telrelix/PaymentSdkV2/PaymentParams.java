/*
 * Builds the two strings a payment sends: the charge index in decimal, and an order id taken from
 * the current time in milliseconds.
 */
package com.telrelix.PaymentSdkV2;

/**
 * Parameters of one payment: the charge index the game asks for, and a fresh order id that the
 * channel reports back with the result.
 */
public final class PaymentParams {
	final String chargeIndex;
	final String orderId;

	public PaymentParams(int chargeIndex) {
		this.chargeIndex = String.valueOf(chargeIndex);
		this.orderId = Long.toString(System.currentTimeMillis());
	}
}
