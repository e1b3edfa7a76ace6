/*
 * Gives TapjoyHandler a looper of its own and stores it in the channel's static handler field.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.os.Looper;

final class TapjoyThread extends Thread {
	final TapjoyChannel channel;
	TapjoyThread(TapjoyChannel channel) {
		this.channel = channel;
	}
	public final void run() {
		Looper.prepare();
	    channel.handler = new TapjoyHandler(this);
	    Looper.loop();		
	}
}
