/*
 * Hosts a PayPal purchase started by PaymentLauncher. onCreate reads the goods and app details
 * from the intent, shows a progress dialog and starts PaypalInitThread. That thread signals
 * PaypalHandler, which opens checkout, and the checkout outcome comes back to onActivityResult.
 * There the outcome is reported both to the PaymentCallbackHolder callback and, as this activity's
 * result, to the launching activity.
 */
package com.telrelix.PaymentSdkV2.Payments.Paypal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Payments.PaymentCallbackHolder;

import java.util.ArrayList;

public class PaypalPaymentActivity extends Activity {
	private String logTag = "PaypalPaymentActivity";
	private String goodsId;
	String goodsName;
	String goodsPrice;
	String appName;
	/**
	 * Static, so the app id read by the latest onCreate is shared by all instances;
	 * PaypalInitThread uses it only when the library is first initialized.
	 */
	static String appId;
	ProgressDialog progressDialog;
	Handler handler;
	public PaypalPaymentActivity() {
		// Built in the constructor, which the framework runs on the main thread, so
		// PaypalInitThread's messages are handled on the main thread.
		handler = new PaypalHandler(this);
	}
	public final void showInitError() {
		Toast.makeText(this, "Could not initialize the PayPal library",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		// Only request code 1 is handled; other request codes, and result codes other than the
		// three below, leave the activity open.
		if (requestCode == 1) {
			// Callback payload: index 0 is an empty string and index 1 the price, e.g. ["",
			// "1.99"].
			ArrayList list = new ArrayList();
			switch (resultCode) {
			// Success reports callback code 1 and result code 1. A callback that throws, including
			// a null one when none was set, is only logged, so the result is still set.
			case Activity.RESULT_OK: // success
				paramIntent.putExtra("EXTRA_GOODS_ID", goodsId);
				try {
					list.add(0, "");
					list.add(1, String.valueOf(goodsPrice));
					PaymentCallbackHolder.getInstance().getCallback()
							.onResult(1, list);
				} catch (Exception e) {
					Log.e(logTag, "handleChargeResult failed!");
				}
				setResult(1, paramIntent);
				finish();
				break;
			// A cancel reports callback code 4 and result code 2.
			case Activity.RESULT_CANCELED:
				paramIntent.putExtra("EXTRA_GOODS_ID", goodsId);
				try {
					list.add(0, "");
					list.add(1, String.valueOf(goodsPrice));
					PaymentCallbackHolder.getInstance().getCallback()
							.onResult(4, list);
				} catch (Exception e) {
					Log.e(logTag, "handleChargeResult failed!");
				}
				setResult(2, paramIntent);
				finish();
				break;
			// Result code 2 reports callback code 2 and, like a cancel, result code 2.
			case 2:
				paramIntent.putExtra("EXTRA_GOODS_ID", goodsId);
				try {
					list.add(0, "");
					list.add(1, String.valueOf(goodsPrice));
					PaymentCallbackHolder.getInstance().getCallback()
							.onResult(2, list);
				} catch (Exception e) {
					Log.e(logTag, "handleChargeResult failed!");
				}
				setResult(2, paramIntent);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Waiting...");

		this.goodsId = this.getIntent().getStringExtra("EXTRA_GOODS_ID");
		this.goodsName = this.getIntent().getStringExtra("EXTRA_GOODS_NAME");
		this.goodsPrice = this.getIntent().getStringExtra("EXTRA_GOODS_PRICE");
		this.appName = this.getIntent().getStringExtra("EXTRA_APP_NAME");
		this.appId = this.getIntent().getStringExtra("EXTRA_APP_ID");
		// The dialog stays up until PaypalHandler cancels it on either init message.
		progressDialog.show();
		new PaypalInitThread(this).start();
	}
}
