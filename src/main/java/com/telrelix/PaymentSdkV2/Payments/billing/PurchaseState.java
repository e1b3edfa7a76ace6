/*
 * Maps the service's purchase state numbers to names by position.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

/**
 * State of an order as the billing service reports it; the ordinal is the service's number.
 */
public enum PurchaseState {
	PURCHASED, CANCELED, REFUNDED;

	static PurchaseState valueOf(int index) {
		PurchaseState[] values = values();
		// Unknown numbers count as CANCELED: 2 gives REFUNDED, while 5 or -1 gives CANCELED.
		return index < 0 || index >= values.length ? CANCELED : values[index];
	}
}
