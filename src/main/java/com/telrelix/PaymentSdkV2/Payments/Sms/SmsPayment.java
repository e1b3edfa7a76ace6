/*
 * Drives an SMS charge: the constructor registers a SendResultReceiver on the host activity,
 * buildMessages fills the prompt texts and numbers for the payMode, updateView shows them, and
 * sendSms sends through SmsSender. Callers set the amount and placeholder replacements before
 * showPrompt, and call unregister when done. Results come back asynchronously as UiHandler
 * messages, which move on to the second SMS, the balance requests or a failure reset; confirmed,
 * secondAttempt and processing are shared with that handler and the receiver.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

import com.telrelix.PaymentSdkV2.Payments.Sms.util.DeviceInfo;
import com.telrelix.PaymentSdkV2.Payments.Sms.util.HttpDownloader;
import com.lekoo.Fishing.R;

public final class SmsPayment {
	private String smsNumber;
	private String smsPrefix;
	private int unitPrice;
	private String displayText;
	private String secondSmsNumber;
	private boolean appendUserInfo;
	private String channelId;
	private String userTag;
	private String orderNo;
	String appId;

	String retryText;

	boolean confirmed = false;
	boolean secondAttempt = false;
	boolean processing = false;

	/**
	 * amount is in tenths of the displayed unit: updateView shows amount/10, so both 50 and 55
	 * show as 5.
	 */
	int amount;

	Activity pageActivity;
	Activity hostActivity;

	private HashMap replacements = new HashMap();

	ProgressDialog progressDialog = null;

	Handler uiHandler = new UiHandler(this);

	int payMode;
	SendResultReceiver sendReceiver = null;
	SendResultReceiver resultReceiver = null;

	public static String baseUrl = "http://server1.example/androidplus/?c=coin&a=";
	
	public SmsPayment(String userTag, String orderNo, String appId,
			Activity pageActivity, Activity hostActivity) {
		this.userTag = userTag;
		this.orderNo = orderNo;
		this.appId = appId;
		this.pageActivity = pageActivity;
		this.hostActivity = hostActivity;

		try {
			if (sendReceiver == null) {
				sendReceiver = new SendResultReceiver(this);
			}
			IntentFilter sendFilter = new IntentFilter("LT_SMS_SEND");
			// The flags overload exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
			// delivering this action to the receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				hostActivity.registerReceiver(sendReceiver, sendFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				hostActivity.registerReceiver(sendReceiver, sendFilter);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

		payMode = DeviceInfo.getSimOperatorType(hostActivity);
	}
	
	/**
	 * Downloads the URL, parses the body as UTF-8 JSON and returns the joyCoin field as text, "-1"
	 * when status equals the string "-1", or null if downloading or parsing throws.
	 */
	static String queryBalance(String url) {
		String balance = null;
		
		try {
			byte[] result = HttpDownloader.download(url);
			String resJson = new String(result, "UTF-8");
			JSONObject joResult = new JSONObject(resJson);
			if (!joResult.get("status").equals("-1")) {
				balance = joResult.get("joyCoin").toString();
			} else {
				balance = "-1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return balance;
	}

	/**
	 * Pairs with the registration in the constructor; a second call throws, since the receiver is
	 * then no longer registered.
	 */
	public final void unregister() {
		hostActivity.unregisterReceiver(sendReceiver);
	}

	public final void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * buildMessages replaces each key literally wherever it occurs in the prompt texts, in HashMap
	 * order, so a value containing another key may or may not be replaced again.
	 */
	public final void putReplacement(String placeHolder, String value) {
		replacements.put(placeHolder, value);
	}

	public final void buildMessages() {
		
		payMode = 0;
		
		if(payMode == 0){   
			channelId = "1";
			appendUserInfo = false;
			displayText = "{0}点击确定即同意向1065800810115829发送短信以申请购买畅玩精品手游{1}元充值{2}，费用为{1}元（需发送2条短信，第1条免费，不含通信费）客服电话4000000000";
			retryText = "尊敬的用户，再次点击确定即同意向1065800810125829发送短信完成支付畅玩精品手游{1}元充值{2}，费用为{1}元，不含通信费。客服电话4000000000";
			smsNumber = "1065800810115829";
			secondSmsNumber = "1065800810125829";
			// Resetting secondAttempt makes every rebuilt prompt start again at the first SMS
			// number.
			secondAttempt = false;
			
			Set keySet = replacements.keySet();
			
			for (Object key : keySet) {
				displayText = displayText.replace((String)key, (String) replacements.get(key));
				retryText = retryText.replace((String)key, (String) replacements.get(key));
			}
		}	
		else if(payMode == 1){
			
			appendUserInfo = false;
			displayText = "{0}只需{1}元，需发送%d条短信，您将选择使用由北京北纬通信公司提供的最新节拍业务，信息费1元/条，不含通信费，继续点播开始享受服务，返回则不扣费。客服电话：4007369907。";
			smsNumber = "10661098";
			smsPrefix = "X860L";
			unitPrice = 100;
			
			Set keySet = replacements.keySet();
			
			for (Object key : keySet) {
				displayText = displayText
					.replace((String)key, (String) replacements.get(key));
			}
			
			// The %d becomes the number of SMS sendSms will send: amount 20 with unitPrice 100
			// gives 20*10/100 = 2.
			displayText = String.format(displayText, amount * 10 / unitPrice);
			
		} 
		else if(payMode == 2){
			
			appendUserInfo = false;
			displayText = "{0}只需{1}元，需发送%d条短信，您将使用由上海蔚蓝公司提供的互动体验业务，信息费1.95元/条，继续点播开始使用，取消则不扣费。客服电话021-33184600。";
			smsNumber = "10662000300350";
			smsPrefix = "3DLT";
			unitPrice = 200;
			
			Set keySet = replacements.keySet();
			
			for (Object key : keySet) {
				displayText = displayText
					.replace((String)key, (String) replacements.get(key));
			}
			
			displayText = String.format(displayText, amount * 10 / unitPrice);
		
		}
	}

	public final boolean isProcessing() {
		return processing;
	}

	public final boolean showPrompt() {
		buildMessages();
		updateView();
		return false;
	}

	public final void updateView() {
		
		// Set initial status
		confirmed = false;

		// Show amount and description.
		((EditText) pageActivity
				.findViewById(R.id.smspay_cancel)).setText(amount / 10 + "元");
		((TextView) pageActivity.findViewById(R.id.smspay_alert))
				.setText(displayText);
	}

	public final void sendSms() {
		// UiHandler sets processing once a final SMS is reported sent and clears it only on
		// failure, so after success each tap just shows the wait toast.
		if (processing) { // Prevents user from sending out multiple SMS.
			String waitMessage = pageActivity
					.getString(R.string.wait_for_response);
			Toast.makeText(hostActivity, waitMessage, Toast.LENGTH_SHORT).show();
		} else {
			Button sendButton = (Button) pageActivity
					.findViewById(R.id.smspay_second_button);
			// The button stays disabled until UiHandler enables it after the countdown or a
			// failure.
			sendButton.setEnabled(false);
			String smsContent;
			
			SmsSender sender = SmsSender.getInstance(hostActivity);
			
			String smsNumberToUse;
			
			if(payMode == 0){
				
				if (!secondAttempt) { 
					smsNumberToUse = smsNumber;
				} else {
					smsNumberToUse = secondSmsNumber;
				}
				
				// With amount 20 the body starts "02#", followed by the order number, appId and
				// userTag joined without separators.
				smsContent = "0" + amount/10 + "#" + orderNo + appId + userTag;
				if (smsNumberToUse != null && smsNumberToUse != "") {
					sender.sendText(smsNumberToUse, smsContent);
				}
			} 
			else if(payMode == 1){
				
				smsNumberToUse = smsNumber;
				smsContent = smsPrefix;
				
				if (!appendUserInfo) {
					smsContent += orderNo + appId + userTag;
				}
				
				if (smsNumberToUse != "") {
					// Same count as shown in the prompt; each SMS carries the same sentIntent, so
					// the receiver gets one broadcast per message.
					final int loopCount = amount * 10 / unitPrice;
					for (int i = 0; i < loopCount; i++) {
						sender.sendText(smsNumberToUse, smsContent);
					}
				}
			}
		}
	}
	
}
