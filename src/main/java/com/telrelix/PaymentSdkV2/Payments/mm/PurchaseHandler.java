/*
 * Turns the billing status posted by PurchaseListener into a result code and argument list for the
 * channel's callback, on the thread whose looper the handler was built on. The dialog passed in is
 * closed as soon as the status arrives. setOrderId should run before an order goes out, since the
 * id it stores opens every reported list but the fallback one.
 */
package com.telrelix.PaymentSdkV2.Payments.mm;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.telrelix.PaymentSdkV2.callback.PaymentCallback;

import java.util.ArrayList;

import mm.vending.OnPurchaseListener;

/**
 * MM Payment Callback Handler
 *
 */
public final class PurchaseHandler  extends Handler {

	private ProgressDialog dialog;
	private PaymentCallback ioc;	
	private String orderId;
	public PurchaseHandler(PaymentCallback cb, 
			ProgressDialog dialog){
		this.ioc = cb;
		this.dialog = dialog;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only message 10001 is handled; any other code has no effect.
		switch (msg.what) {
		case 10001:
			dialog.dismiss();
			// Status maps to code: BILL_SUCCEED 1, AUTH_SUCCEED 16, ENV_NOT_CMCC 256,
			// ENV_INIT_RUNNING 6, anything else 2. Each list holds four entries: order id, "0",
			// "0" and the status text.
			if (msg.obj.equals(OnPurchaseListener.StatusCode.BILL_SUCCEED)) {
				//订购成功
				ArrayList<String> args = new ArrayList<String>();
				args.add(orderId);
				args.add("0");
				args.add("0");
				args.add(msg.obj.toString());
				ioc.onResult(1,args);
			} else if(msg.obj.equals(OnPurchaseListener.StatusCode.AUTH_SUCCEED)){ 
				//只获取授权成功
				ArrayList<String> args = new ArrayList<String>();
				args.add(orderId);
				args.add("0");
				args.add("0");
				args.add(msg.obj.toString());
				ioc.onResult(16,args);
			} else if (msg.obj.equals(OnPurchaseListener.StatusCode.ENV_NOT_CMCC)) {
				ArrayList<String> args = new ArrayList<String>();
				args.add(orderId);
				args.add("0");
				args.add("0");
				args.add(msg.obj.toString());
				ioc.onResult(256,args);
			} else if (msg.obj.equals(OnPurchaseListener.StatusCode.ENV_INIT_RUNNING)) {
				ArrayList<String> args = new ArrayList<String>();
				args.add(orderId);
				args.add("0");
				args.add("0");
				args.add(msg.obj.toString());
				ioc.onResult(6,args);
			} else {
				// In this case the status text comes first and the order id is left out, so the
				// list reads status, "0", "0", "0".
				ArrayList<String> args = new ArrayList<String>();
				args.add(msg.obj.toString());
				args.add("0");
				args.add("0");
				args.add("0");
				ioc.onResult(2,args);
			}
			break;
		}
	}
}
