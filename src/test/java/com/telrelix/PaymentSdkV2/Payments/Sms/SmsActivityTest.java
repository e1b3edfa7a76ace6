/*
 * Follows a two-SMS payment on the SMS screen built from SmsScreen's fixed extras: the opening
 * texts, the first send, the wait countdown before the second, the second send and the success
 * report. A send only counts once the test fires its sent PendingIntent through screen.sent. The
 * final status is read from the requests the local server received. A last press after success
 * must only toast and send nothing.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lekoo.Fishing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class SmsActivityTest {
	@Test
	public void twoSmsPayAndReportToTheServer() throws Exception {
		SmsScreen screen = new SmsScreen();
		assertEquals("短信支付", screen.text(R.id.chinafragment_head_title));
		// The Fee extra "60" is shown as 6元, and param2 "10000 gold" becomes the description.
		assertEquals("6元", screen.text(R.id.smspay_cancel));
		assertEquals("支付描述：10000 gold", screen.text(R.id.chinafragment_game));
		assertTrue(screen.text(R.id.smspay_alert).startsWith("Dear player,点击确定即同意向1065800810115829"));
		assertTrue(screen.text(R.id.smspay_alert).contains("购买畅玩精品手游6元充值10000 gold，费用为6元"));

		screen.click(R.id.chinafragment_blance_paga);
		assertEquals("1065800810115829", screen.lastSms().getDestinationAddress());
		// After its leading code, the body joins cpId cp3, gameId g5 and channelId ch7 in that
		// order.
		assertEquals("06#cp3g5ch7", screen.lastSms().getText());
		// The second-message button stays disabled until the first SMS is confirmed sent.
		assertFalse(screen.activity.findViewById(R.id.smspay_second_button).isEnabled());

		// the first SMS went out: the second one's text, then a countdown on the button
		screen.sent(Activity.RESULT_OK);
		assertTrue(screen.text(R.id.smspay_alert).startsWith("尊敬的用户，再次点击确定即同意向1065800810125829"));
		// After about a second the button shows its countdown. The total of 1100 plus 5000 ms is
		// past the countdown's end, when the button is enabled with its label back.
		screen.device.waitMs(1100);
		assertTrue(screen.text(R.id.smspay_second_button).startsWith("请稍候 ("));
		screen.device.waitMs(5000);
		assertEquals("发送第二条短信", screen.text(R.id.smspay_second_button));
		assertTrue(screen.activity.findViewById(R.id.smspay_second_button).isEnabled());

		screen.click(R.id.chinafragment_blance_paga);
		assertEquals("1065800810125829", screen.lastSms().getDestinationAddress());
		screen.sent(Activity.RESULT_OK);
		// Success reports payStatus 0, and the activity finishes with result code 1 and a
		// ChargeResult of 5001.
		assertEquals("0", screen.status());
		assertEquals(1, shadowOf(screen.activity).getResultCode());
		assertEquals(5001, shadowOf(screen.activity).getResultIntent().getIntExtra("ChargeResult", 0));
		assertTrue(screen.activity.isFinishing());

		// a press while the payment is processing only asks to wait
		Object last = screen.lastSms();
		screen.click(R.id.chinafragment_blance_paga);
		assertEquals(screen.activity.getString(R.string.wait_for_response), ShadowToast.getTextOfLatestToast());
		// The same params object means no new SMS went out.
		assertSame(last, screen.lastSms());
		screen.server.stop();
	}
}
