/*
 * Acts on PaypalInitThread's outcome on the thread that built PaypalPaymentActivity. Message 0
 * closes the progress dialog and launches PayPal checkout for the goods in USD. Message 1 closes
 * the dialog, shows an error toast and reports a cancel through the activity's own result
 * handling.
 */
package com.telrelix.PaymentSdkV2.Payments.Paypal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;

final class PaypalHandler extends Handler {

	final PaypalPaymentActivity activity;

	PaypalHandler(PaypalPaymentActivity paypalPaymentActivity) {
		activity = paypalPaymentActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.progressDialog.cancel();
			PayPalPayment ppp = new PayPalPayment();
			ppp.setCurrencyType("USD");
			ppp.setRecipient("dev@paysdk.example");
			// goodsPrice must be a decimal string such as "1.99", which gives subtotal 1.99; a
			// null or non-numeric price makes the BigDecimal constructor throw.
			ppp.setSubtotal(new BigDecimal(activity.goodsPrice));
			ppp.setPaymentType(0);
			ppp.setMerchantName(activity.appName);
			ppp.setCustomID("1152436528");
			ppp.setIpnUrl("http://www.paysdk.example/");
			ppp.setMemo(activity.goodsName);

			final Intent intent = PayPal.getInstance().checkout(ppp,
					activity);

			// Request code 1 sends the checkout result into the one request code that
			// PaypalPaymentActivity.onActivityResult handles.
			activity.startActivityForResult(intent, 1);
			break;
		case 1:
			activity.progressDialog.cancel();
			activity.showInitError();
			// Result code 0 is Activity.RESULT_CANCELED, so this takes the cancel branch: callback
			// code 4, result code 2, then finish.
			activity.onActivityResult(1, 0, new Intent());
			break;
		default:
			break;
		}
	}
}
