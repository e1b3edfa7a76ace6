package com.telrelix.PaymentSdkV2.channel;

import android.os.Looper;

import com.telrelix.PaymentSdkV2.Payments.mm.PurchaseHandler;

final class MmThread extends Thread {
	final MmChannel channel;
	MmThread(MmChannel channel) {
		this.channel = channel;
	}
	/**
	 * Runs a looper so PurchaseHandler has a message queue, and writes the handler straight into
	 * the channel.
	 */
	public final void run() {
		Looper.prepare();
        channel.handler = new PurchaseHandler(channel.callback, channel.dialog);
        Looper.loop();
	}
}
