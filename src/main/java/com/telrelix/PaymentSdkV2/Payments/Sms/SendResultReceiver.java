/*
 * Turns the sent-status broadcast that SmsSender attaches to every outgoing SMS into UiHandler
 * messages, picking the code from the result and from the owner's payMode and secondAttempt state.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class SendResultReceiver extends BroadcastReceiver {

	final SmsPayment owner;
	
	SendResultReceiver(SmsPayment owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		
        String action = intent.getAction();
        // The result code is the one set for the sent broadcast; only Activity.RESULT_OK counts as
        // success, and every other code takes the 604 failure path.
        int resultCode = getResultCode();
        if (action.equals("LT_SMS_SEND")) {
            switch (resultCode) {
            	case Activity.RESULT_OK:
            		
            		if (owner.payMode == 0) {
                		Message message = Message.obtain();
                		// In payMode 0 the first success sets secondAttempt, so the next tap sends
                		// to the second number and the next success reports 602; UiHandler clears
                		// the flag again on failure.
                		if (!owner.secondAttempt) { 
                			owner.secondAttempt = true;
                			message.what = 601; 
                    		owner.uiHandler.sendMessage(message);
                		} else if (owner.secondAttempt) {
                			message.what = 602;
                			owner.uiHandler.sendMessage(message);
                		}
            			
            		} else if (owner.payMode == 1) {
            			Message message = Message.obtain();
            			message.what = 603;
            			owner.uiHandler.sendMessage(message);
            		} 
            		
          	
            		break;
            	default:
            		Message message = Message.obtain();
            		message.what = 604;
            		owner.uiHandler.sendMessage(message);
            		break;
            }
        }
	}
}
