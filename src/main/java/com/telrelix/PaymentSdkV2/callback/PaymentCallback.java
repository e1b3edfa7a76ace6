/*
 * Callback a payment channel calls with its outcome; PaymentSdk implements it and passes the
 * results on to the app's listener.
 */
package com.telrelix.PaymentSdkV2.callback;

import java.util.ArrayList;

/**
 * Receives a channel's result: code 1 paid, 2 failed, 4 cancelled, 6 initialising, 8 checkout
 * unsupported, 16 already bought, 256 not a China Mobile user; results is the channel's detail
 * list, and may be null.
 */
public interface PaymentCallback {
	void onResult(int code, ArrayList results);
}
