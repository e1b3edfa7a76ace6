/*
 * Checks the Tapjoy balance every 30 seconds once a context is set. An interrupt ends the loop
 * through the caught exception.
 */
package com.telrelix.PaymentSdkV2.channel;

import com.tapjoy.TapjoyConnect;

final class TapjoyPollThread extends Thread {
	final TapjoyChannel channel;
	TapjoyPollThread(TapjoyChannel channel) {
		this.channel = channel;
	}
	public final void run() {
		try{
			while(true){
				sleep(60000/2);
				if(channel.context!=null){
					TapjoyConnect.getTapjoyConnectInstance().getTapPoints(channel);    
				}
			}
	    }
		catch(Exception e){}
	}
}
