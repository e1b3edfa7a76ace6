/*
 * Counts down five seconds in one-second steps and posts each tick (501, with whole seconds left)
 * and the end (502) to the owning SmsPayment's UiHandler.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.os.CountDownTimer;
import android.os.Message;

final class CountdownTimer extends CountDownTimer {
	
	final SmsPayment owner;
	
	CountdownTimer(SmsPayment owner) {
		super(5000, 1000);
		this.owner = owner;
	}
	
    @Override
    public final void onTick(long ms) {
    	Message coutdownMessage = Message.obtain();
    	coutdownMessage.what = 501;
    	// The cast binds before the division, so a tick with 3999 ms left sends 3.
    	coutdownMessage.arg1 = (int)(ms) / 1000;
    	owner.uiHandler.sendMessage(coutdownMessage);
    }
    
    @Override
    public final void onFinish() {
    	Message message = Message.obtain();
    	message.what = 502; 
		owner.uiHandler.sendMessage(message);
    }
}
