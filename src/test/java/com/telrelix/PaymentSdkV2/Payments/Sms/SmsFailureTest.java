/*
 * Checks the statuses the SMS screen reports when it does not pay. The back icon reports 3 and
 * finishes. A failed first send reports 2, re-enables the button and toasts, and a back press
 * after that reports 2 again. Each SmsScreen starts its own server, so each is stopped before the
 * next is made.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.lekoo.Fishing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class SmsFailureTest {
	@Test
	public void backAndAFailedSmsReportTheirStatus() throws Exception {
		SmsScreen screen = new SmsScreen();
		screen.click(R.id.chinafragment_head_Ic);
		assertEquals("3", screen.status());
		assertTrue(screen.activity.isFinishing());
		screen.server.stop();

		SmsScreen again = new SmsScreen();
		// The failure is delivered as the sent broadcast's result code for the first SMS.
		again.click(R.id.chinafragment_blance_paga);
		again.sent(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("2", again.status());
		assertTrue(again.activity.findViewById(R.id.smspay_second_button).isEnabled());
		assertEquals("短信支付失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		again.click(R.id.chinafragment_head_Ic);
		assertEquals("2", again.status());
		again.server.stop();

		// a fee that is no number keeps the default of 10, shown as 1元
		SmsActivity odd = again.device.start(SmsActivity.class, new Intent().putExtra("Fee", "six"));
		assertEquals("1元", ((TextView) odd.findViewById(R.id.smspay_cancel)).getText().toString());
	}
}
