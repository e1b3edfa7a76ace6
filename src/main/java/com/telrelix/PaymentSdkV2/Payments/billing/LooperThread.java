/*
 * Starts a looper on its own thread and publishes its Handler through
 * CheckoutManager.workerHandler before entering the message loop.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.os.Handler;
import android.os.Looper;

final class LooperThread extends Thread {

	final CheckoutManager owner;

	LooperThread(CheckoutManager manager) {
		this.owner = manager;
	}

	@Override
	public final void run() {
		Looper.prepare();
		CheckoutManager.workerHandler = new Handler();
		Looper.loop();
	}
}
