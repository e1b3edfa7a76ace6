/*
 * Runs on TapjoyThread's looper. For message 1 it shows a toast and reports code 1 with the
 * pending id, the points from arg1 and the currency name from obj. Other messages are ignored.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

final class TapjoyHandler extends Handler {
	final TapjoyThread thread;
	TapjoyHandler(TapjoyThread thread) {
		this.thread = thread;
	}
	public final void handleMessage(Message msg) {
		try{
			switch (msg.what) {
			case 1 :
				ArrayList<String> args = new ArrayList<String>();
				args.add(TapjoyChannel.pendingId);
				args.add(Integer.toString(msg.arg1));
				args.add(msg.obj.toString());
				Toast.makeText(TapjoyChannel.context, "You get "+msg.arg1+" "+msg.obj.toString(), Toast.LENGTH_SHORT).show();
				thread.channel.callback.onResult(1, args);
				break;
			}
		} catch (Error e) {
			e.printStackTrace();
		}
	}
}
