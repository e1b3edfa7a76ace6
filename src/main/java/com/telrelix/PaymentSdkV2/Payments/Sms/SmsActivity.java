/*
 * Screen for SMS payment. onCreate styles the header with an SMS-payment title and a back button,
 * then hands itself to the shared SmsController, which builds and shows the SMS page. Those three
 * controller calls must keep their order, because showSmsPage needs the handler from init and the
 * page from setupPages. onDestroy has the controller unregister its payment handler.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lekoo.Fishing.R;

public class SmsActivity extends Activity {
	private Activity activity = null;
	private SmsController smsController = null;
	public static Class paymentClass = null;
	public static Object paymentObject = null;
	public static Class secondPaymentClass = null;
	public static Object secondPaymentObject = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uchina_unicom);
		Resources resources = getResources();
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.chinafragment_head_rl);
		linearLayout.setBackgroundColor(Color.parseColor("#343434"));
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.chinafragment_head_background);
		TextView textView = (TextView) findViewById(R.id.chinafragment_head_title);
		relativeLayout.setBackgroundResource(R.drawable.aa_round_five_img);
		textView.setText("短信支付");
		Button button = (Button) findViewById(R.id.chinafragment_head_Ic);
		button.setText("返回");
		button.setBackgroundDrawable(resources.getDrawable(R.drawable.ic_launcher));
		button.setBackgroundResource(R.drawable.aa_icon);
		activity = this;

		smsController = SmsController.getInstance();

		// Passing this activity twice makes hostActivity and activity the same object, so the
		// controller's findViewById calls search this activity's layout.
		smsController.init(this, activity);
		smsController.setupPages();
		smsController.showSmsPage();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsController != null)
			smsController.release();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
