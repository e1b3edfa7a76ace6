package com.telrelix.PaymentSdkV2;

/**
 * Receives the result of a payment started through b_2, on the main thread: code as
 * PaymentCallback gives it, results the channel's detail list.
 */
public interface a_2 {
	void a(int code, String[] results);
}
