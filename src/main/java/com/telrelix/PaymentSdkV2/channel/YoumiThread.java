/*
 * Starts a looper for YoumiHandler and stores the handler in the channel's static field.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.os.Looper;

final class YoumiThread extends Thread {
	final YoumiChannel channel;
	YoumiThread(YoumiChannel channel) {
		this.channel = channel;
	}
	public final void run() {
		Looper.prepare();
	    channel.handler = new YoumiHandler(this);
	    Looper.loop();
	}
}
