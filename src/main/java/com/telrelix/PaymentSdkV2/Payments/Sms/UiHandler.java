/*
 * Runs on the Looper of the thread that built the owning SmsPayment and carries out each step
 * after an SMS event: ticks relabel the send button, a first successful send shows the retry text
 * and starts a CountdownTimer, a final success reports the charge and closes the host activity,
 * and a failure re-enables sending. Messages come from CountdownTimer and SendResultReceiver, and
 * the handler writes back the processing and secondAttempt flags that SmsPayment.sendSms reads.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Payments.Sms.util.DeviceInfo;
import com.lekoo.Fishing.R;

final class UiHandler extends Handler { 
	
	final SmsPayment owner;
	
	UiHandler(SmsPayment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
    	String text;
    	
    	switch (msg.what) {
    	
    	case 101: // refresh the prompt
    		
    		// An arg1 of 200 skips rebuilding the texts, so only the dialog is dismissed and the
    		// current prompt shown again.
    		if (msg.arg1 != 200) {
    			owner.buildMessages();
    		}
    		owner.progressDialog.dismiss();
    		owner.updateView();
    		
    		break;
    	
    	case 501: // countdown tick
    		
        	String template = owner.hostActivity.getString(R.string.smspay_countdown_template);
        	String countdownText = String.format(template, msg.arg1);
        	Button sendButton = (Button) owner.pageActivity.findViewById(R.id.smspay_second_button);
        	sendButton.setText(countdownText);
        	
        	break;
        	
    	case 502: // countdown finished
    		
        	SmsController.finished = true;
        	
        	Button resendButton = (Button) owner.pageActivity.findViewById(R.id.smspay_second_button);
        	resendButton.setEnabled(true);
        	resendButton.setText(R.string.smspay_second_send);
    		
    		
    		break;
    		
    	case 601: // first SMS sent, ask for the second one

    		TextView alert = (TextView) owner.pageActivity.findViewById(R.id.smspay_alert);
        	alert.setText(owner.retryText);
        	
    		// The button stays disabled during the five-second countdown, so the second SMS can
    		// only be sent after message 502 enables it.
    		CountdownTimer timer = new CountdownTimer(owner);
        	timer.start();

    		break;
    		
    	case 602: // second SMS sent
    	case 603: // SMS sent

    		SmsController.finished = true;
    		// Setting processing makes any further sendSms call show the wait toast instead of
    		// sending again.
    		owner.processing = true;

        	text = owner.pageActivity.getString(R.string.wait_for_response);
        	Toast.makeText(owner.hostActivity, text, Toast.LENGTH_SHORT).show();
        	
    		SmsRequestThread requestThread = new SmsRequestThread(0, 
    				DeviceInfo.getDeviceId(owner.hostActivity));
    		requestThread.start();
    		
    		Intent myIntent = owner.hostActivity.getIntent();
    		
    		if (myIntent != null) {
    	        // The extra goes on the activity's own intent, which is then handed back as result
    	        // data with result code 1.
    	        myIntent.putExtra("ChargeResult", 5001);
            	owner.hostActivity.setResult(1, owner.hostActivity.getIntent());
    		}

    		if (owner.confirmed) {
    			String requestUrl = SmsPayment.baseUrl +
        				"add&uid=" + DeviceInfo.getUserId(owner.hostActivity) + "&amount=" + (owner.amount/10*100) + "&appid=" + owner.appId;
    			String balance = SmsPayment.queryBalance(requestUrl);
    			
    			Button btSend = (Button) owner.pageActivity.findViewById(R.id.smspay_second_button);
    			btSend.setEnabled(false);
    			// 短信充值成功
            	Toast.makeText(owner.hostActivity, "短信充值成功，正在支付", Toast.LENGTH_SHORT).show();
            	
        		requestUrl = SmsPayment.baseUrl +
        				"consume&uid=" + DeviceInfo.getUserId(owner.hostActivity) + "&amount=200&appid=" + owner.appId;
        		balance = SmsPayment.queryBalance(requestUrl);

        		TextView tvInfo = (TextView) owner.pageActivity.findViewById(R.id.smspay_alert);
            	tvInfo.setText("支付成功，您当前支付"+ 200 +"乐币" + ", 您当前账户余额:" + balance + "乐币");
    			// 支付成功
            	Toast.makeText(owner.hostActivity, "支付成功！", Toast.LENGTH_SHORT).show();
    		}
        	
        	// Finishing the host activity ends the flow whether or not the balance steps ran.
        	owner.hostActivity.finish();
        	
        	break;
        	
    	case 604: // sending failed

    		SmsController.finished = true;

    		SmsRequestThread failureThread = new SmsRequestThread(2,
    				DeviceInfo.getDeviceId(owner.hostActivity));
    		failureThread.start();
        	
        	Button failedSendButton = (Button) owner.pageActivity.findViewById(R.id.smspay_second_button);
        	failedSendButton.setEnabled(true);
        	owner.processing = false;
        	// Clearing both flags lets the next tap start over at the first SMS number.
        	owner.secondAttempt = false;
        	
        	CharSequence errorMessage = "短信支付失败，请稍后重试";
        	Toast.makeText(owner.hostActivity, errorMessage, Toast.LENGTH_SHORT).show();
        	
        	break;
    	}
    }
}
