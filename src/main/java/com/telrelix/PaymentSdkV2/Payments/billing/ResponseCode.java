/*
 * Maps the service's numeric answer codes to names by position, so the order of the constants must
 * not change.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

/**
 * Answer of the billing service to a request; the ordinal is the service's numeric code.
 */
public enum ResponseCode {
	RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE,
	RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

	static ResponseCode valueOf(int index) {
		ResponseCode[] values = values();
		// Out-of-range codes fall back to RESULT_ERROR: 4 gives RESULT_ITEM_UNAVAILABLE, 7 gives
		// RESULT_ERROR.
		return index < 0 || index >= values.length ? RESULT_ERROR : values[index];
	}
}
