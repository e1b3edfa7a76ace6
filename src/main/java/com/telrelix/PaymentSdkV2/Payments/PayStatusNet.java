/*
 * Reports a payment status to a remote server and returns its raw reply. requestPayStatus packs
 * the status, device id and payment type as name/value pairs and sends them through
 * HttpUtil.request to the static url. It returns the reply string, or null when the request
 * throws, since the exception is only printed.
 */
package com.telrelix.PaymentSdkV2.Payments;

import android.util.Log;

import com.telrelix.PaymentSdkV2.Payments.Sms.util.HttpUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class PayStatusNet {
	/** Address of the pay-status server; a run points it at its own server. */
	public static String url = "http://data.paysdk.example/androidplus/?c=coin&a=consume2";

	public static String requestPayStatus(int payStatus, String IMEI, int payType) {
		ArrayList params = new ArrayList<>();
		
		params.add(new BasicNameValuePair("payStatus", String.valueOf(payStatus)));
		params.add(new BasicNameValuePair("IMEI", IMEI));
		params.add(new BasicNameValuePair("payType", String.valueOf(payType)));
		// isTesting is sent as the literal "true" on every call, so a call with payStatus 3 and
		// payType 2 sends "3", the id, "2" and "true".
		params.add(new BasicNameValuePair("isTesting", String.valueOf(true)));
		
		String respStr = null;
		try {
			respStr = HttpUtil.request(url, params);
			Log.d("PayStatusNet", "respStr:" + respStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respStr;
	}
}
