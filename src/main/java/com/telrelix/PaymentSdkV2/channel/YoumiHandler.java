/*
 * Runs on YoumiThread's looper. For message 1 it shows a toast and reports code 1 with the order
 * id, the points from arg1 and the currency name from obj. Other messages are ignored.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

final class YoumiHandler extends Handler {
	final YoumiThread thread;
	YoumiHandler(YoumiThread thread) {
		this.thread = thread;
	}
	public final void handleMessage(Message msg) {
		try{
			switch (msg.what) {
			case 1 : //给用户增加积分	
				Toast.makeText(YoumiChannel.context, "您获得了 "+msg.arg1+" "+msg.obj.toString(), Toast.LENGTH_SHORT).show(); 
				ArrayList<String> args = new ArrayList<String>();
				args.add(YoumiChannel.orderId);
				args.add(Integer.toString(msg.arg1));
				args.add(msg.obj.toString());
				YoumiChannel.callback.onResult(1, args);
				break;
			}
		}catch (Error e){
			e.printStackTrace();
		}
	}
}
