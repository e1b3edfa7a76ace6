/*
 * After points are spent, stops the poll thread and posts message 1 to the channel's handler with
 * the amount and the currency name. The amount comes from the constructor, not from the reported
 * total.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.os.Message;

import com.tapjoy.TapjoySpendPointsNotifier;

final class TapjoySpendListener implements TapjoySpendPointsNotifier {
	final TapjoyChannel channel;
	private final int points;
	TapjoySpendListener(TapjoyChannel channel,int points) {
		this.channel = channel;
		this.points = points;
	}
   public void getSpendPointsResponse(String currencyName, int pointTotal) {

		if(points>0){
			channel.pollThread.interrupt();
			Message msg = channel.handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = points;
			msg.obj = currencyName;
			channel.handler.sendMessage(msg);
			
		}
		
    }
	public void getSpendPointsResponseFailed(String error) {
		
    }
}
