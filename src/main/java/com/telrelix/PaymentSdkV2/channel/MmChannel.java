package com.telrelix.PaymentSdkV2.channel;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Payments.PaymentCallbackHolder;
import com.telrelix.PaymentSdkV2.Payments.mm.PurchaseHandler;
import com.telrelix.PaymentSdkV2.Payments.mm.PurchaseListener;
import com.telrelix.PaymentSdkV2.callback.PaymentCallback;

import mm.vending.Purchase;

public final class MmChannel extends PaymentChannel {

	Context context;
	PaymentCallback callback;
	private Purchase purchase;
	private PurchaseListener listener;
	volatile PurchaseHandler handler;
	ProgressDialog dialog;
	
	public final boolean init(Context context, String appId, String productKey,
			PaymentCallback callback) {
		try {
			// With a null context or callback nothing is set up but true is still returned; false
			// comes only when something throws.
			if (null != context && null != callback) {
				this.context = context;
				this.callback = callback;
			    PaymentCallbackHolder.getInstance().setCallback(callback);
				this.purchase = new Purchase(context, appId, productKey, false);
				// MmThread builds the handler on its own looper; init waits until it is assigned
				// before the handler is given to PurchaseListener. The dialog belongs to this
				// thread, which shows it.
				if(handler==null) {
					dialog = new ProgressDialog(context);
					// the handler is created on a looper thread
					Thread thread = new MmThread(this);
					thread.start();
					try{
						while (handler == null) {
							Thread.sleep(10);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				listener = new PurchaseListener(context, handler);
				purchase.init(listener);
			} else {
				Log.e("MM", "mContext或mCb为空！无法计费");
			}
			return true;
		}catch(Throwable t){	
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * The second argument is the charge index, parsed as an int, and the fourth is the order id.
	 */
	public final void pay(String payStyle, String index, String price, String orderId) {
		if (null != index && null != price) {
			try {
				dialog.setMessage("请稍后...");
				dialog.show();
				// The order id is stored first so the handler can report it with the result.
				handler.setOrderId(orderId);
				purchase.checkAndOrder(orderId, Integer.parseInt(index), listener); 			
			} catch (Exception e) {
				e.printStackTrace();
				// The order did not go out: the dialog closes and the failure is reported.
				dialog.dismiss();
				callback.onResult(2, null);
			}			

		} else {
			Log.e("MM", "price或chargeIndex为空，无法计费");
		}
	}

	public final void start() {
	}

	public final void stop() {
	}

	public final void destroy() {
		callback = null;
		purchase = null;
		handler  = null;
		listener = null;
		System.gc();
	}
	
}
