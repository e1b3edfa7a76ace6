/*
 * Drives the SMS payment screen as a process-wide singleton. init reads the fee, ids and text
 * replacements from the activity's intent and builds an SmsPayment. setupPages inflates the SMS
 * page and wires the header button. showSmsPage puts that page on screen, wires the confirm button
 * and asks the handler to show its prompt. The buttons either send the SMS through the handler or
 * report pay status via SmsRequestThread and close the activity. release unregisters the handler
 * when the activity is destroyed.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Payments.Sms.util.DeviceInfo;
import com.lekoo.Fishing.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public final class SmsController implements View.OnTouchListener {

	/**
	 * Static and package-visible so the listeners reach the controller directly. It outlives any
	 * one activity, so a new SmsActivity reuses the previous state until init replaces it.
	 */
	static SmsController instance = null;
	private Activity hostActivity;
	Activity activity = null;
	private Stack pageStack = null;
	private boolean initialized = false;
	public ProgressDialog progressDialog = null;
	public ProgressDialog loadingDialog = null;
	private PaymentPage currentPage = null;
	private ArrayList pages = null;
	private boolean started = false;
	private PaymentOptions paymentOptions = null;
	private SmsPayment paymentHandler = null;
	public String defaultFee = "200";
	public String defaultPrice = "1.99";
	public boolean confirmed = false;
	/**
	 * Static flag read by the back actions: false reports pay status 3 and true reports 2.
	 */
	public static boolean finished = false;

	public final SmsPayment getPaymentHandler() {
		return paymentHandler;
	}

	public SmsController() {
		pageStack = new Stack<Object>();
		pages = new ArrayList<String>();
	}

	public static SmsController getInstance() {
		if (instance == null)
			instance = new SmsController();
		return instance;
	}

	/**
	 * Exceptions here are only printed. If one occurs before the SmsPayment is built, or the
	 * intent is null, paymentHandler keeps its earlier value, which is null on first use.
	 */
	public final void init(Activity hostActivity, Activity activity) {
		this.hostActivity = hostActivity;
		this.activity = activity;
		Intent intent = activity.getIntent();
		try {
			if (intent != null) {
				String defaultFeeValue = intent.getStringExtra("Fee");
				// The fee is 10 when the Fee extra is missing, empty or not a number; "25" gives
				// 25. The defaultFee field is not consulted.
				int fee = 10;
				// A fee that is no number keeps the default.
				if (defaultFeeValue != null && !defaultFeeValue.equals(""))
					try {
						fee = Integer.parseInt(defaultFeeValue);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				String productId = intent.getStringExtra("channelId");
				String paymentGroupId = intent.getStringExtra("gameId");
				String customerId = intent.getStringExtra("cpId");
				// channelId is passed as productId, gameId as paymentGroupId and cpId as
				// customerId; the constructor takes customerId before paymentGroupId.
				paymentHandler = new SmsPayment(productId, customerId, paymentGroupId, this.hostActivity, activity);
				paymentHandler.setAmount(fee);
				// replace placeholders {0}..{4} with the intent's param0..param4 extras
				for (int i = 0; i < 5; i++) {
					String para = intent.getStringExtra("param" + i);
					// For example, param2 " Gold " maps "{2}" to "Gold"; missing or empty extras
					// add no replacement.
					if (para != null && !para.equals(""))
						paymentHandler.putReplacement("{" + i + "}", para.trim());
				}
			}
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}

	}

	/**
	 * Must run before showSmsPage, since it is the only place the SMS page enters pages. Clearing
	 * first stops repeated setup from adding duplicate pages.
	 */
	public final void setupPages() {
		pageStack.clear();
		pages.clear();
		// setup all the pages
		// 设置短信支付界面
		View smsPage = View.inflate(activity, R.layout.aa_chinafragment_sms,
				null);
		pages.add(new SmsPage(PaymentPage.SMS, smsPage));
		Button picID = (Button) hostActivity
				.findViewById(R.id.chinafragment_head_Ic);
		// The header button is looked up through hostActivity, so the host layout must contain
		// chinafragment_head_Ic.
		picID.setOnClickListener(new SendClickListener(SmsController.this));
	}

	public final void showSmsPage() {
		// Once the handler reports processing, the page is not rebuilt and a toast says the SMS
		// payment has already succeeded.
		if (!paymentHandler.isProcessing()) {
			PaymentPage page = PaymentPage.SMS;
			SmsPage thePage = null;
			// Finds the page registered as SMS; without setupPages, thePage stays null and the
			// following lines throw.
			for (Iterator i = pages.iterator(); i.hasNext();) {
				SmsPage pageTest = (SmsPage) i.next();
				if (pageTest.getType() == page) {
					thePage = pageTest;
					break;
				}
			}

			instance.pageStack.push(thePage);
			currentPage = thePage.getType();
			LinearLayout contentLayout = (LinearLayout) hostActivity
					.findViewById(R.id.chinafragment_test); // 外
			contentLayout.removeAllViews();

			// The page view takes the container's own width and height params, so MATCH_PARENT
			// stays MATCH_PARENT.
			ViewGroup.LayoutParams vl = contentLayout.getLayoutParams();
			contentLayout.addView(thePage.getView(), new LinearLayout.LayoutParams(vl.width,
					vl.height));
			PaymentPage pageType = currentPage;
			Drawable drawableBackground = hostActivity.getResources()
					.getDrawable(R.drawable.aa_unicom_bt5);
			LinearLayout mll = (LinearLayout) hostActivity
					.findViewById(R.id.ll_unicom);
			if (mll != null) {
				mll.setBackgroundDrawable(drawableBackground);
			}

			TextView gametext = (TextView) hostActivity
					.findViewById(R.id.chinafragment_game);
			// Shows the raw param2 extra, untrimmed, unlike the {2} replacement made in init; a
			// missing extra displays "null".
			gametext.setText("支付描述："
					+ activity.getIntent().getStringExtra("param2"));

			Button contentLayoutpaga = (Button) hostActivity
					.findViewById(R.id.chinafragment_blance_paga);
			contentLayoutpaga.setText("确认发送");
			contentLayoutpaga.setOnClickListener(new ConfirmClickListener(SmsController.this));
			paymentHandler.showPrompt();
		} else {
			// Duration 1 equals Toast.LENGTH_LONG.
			Toast.makeText(activity, "短信支付已成功", 1).show();
		}
	}

	public final void release() {
		if (paymentHandler != null)
			paymentHandler.unregister();
	}

	/**
	 * Touch-based twin of SendClickListener and ConfirmClickListener. It acts only on the SMS page
	 * and on finger release, and returns false so the view's normal click handling still runs.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (SmsController.instance.currentPage == PaymentPage.SMS) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int id = v.getId();
				if (id == R.id.chinafragment_head_Ic) {
					if (!finished) {
						SmsRequestThread smsRequestThread = new SmsRequestThread(
								3, DeviceInfo.getDeviceId(activity));
						smsRequestThread.start();
					} else {
						SmsRequestThread smsRequestThread = new SmsRequestThread(
								2, DeviceInfo.getDeviceId(activity));
						smsRequestThread.start();
					}
					activity.finish();
				} else if (id == R.id.chinafragment_blance_paga) {
					SmsPayment handler = SmsController.instance
							.getPaymentHandler();
					if (handler != null)
						handler.sendSms();
				}
			}
		}
		return false;
	}

}
