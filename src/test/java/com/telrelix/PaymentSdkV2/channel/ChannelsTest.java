/*
 * Runs several payment channels from PaymentManager, each reporting into one Results queue, and
 * checks the code and details each reports. Channel 8 is checked per purchase status, channels 2
 * and 1 from their payment screens' results, 5 and 6 from awarded points, and four channels with a
 * null order id. The host activity is built fresh and PaymentLauncher reset before each test, so
 * screens started in one test do not carry into the next.
 */
package com.telrelix.PaymentSdkV2.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fortumo.android.PaymentActivity;
import com.paypal.android.MEP.PayPalActivity;
import com.tapjoy.TapjoyConnect;
import com.telrelix.PaymentSdkV2.Payments.PaymentLauncher;
import com.telrelix.PaymentSdkV2.Payments.Paypal.PaypalPaymentActivity;
import com.telrelix.PaymentSdkV2.Payments.fortumo.FortumoActivity;

import java.util.Arrays;

import mm.vending.OnPurchaseListener.StatusCode;
import mm.vending.Purchase;
import net.youmi.android.appoffers.YoumiOffersActivity;
import net.youmi.android.appoffers.YoumiOffersManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
	private Activity activity;
	private final Results results = new Results();

	@Before
	public void host() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentLauncher.reset();
	}

	/**
	 * Every channel gets the same app and key and the shared results queue, so each test reads
	 * results in the order they were reported.
	 */
	private PaymentChannel channel(String id) {
		PaymentChannel channel = PaymentManager.getInstance().getChannel(id);
		channel.init(activity, "app", "key", results);
		return channel;
	}

	@Test
	public void mmReportsEachStatusWithItsCode() throws Exception {
		PaymentChannel mm = channel("8");
		// Pairs each purchase status with the code expected: 1, 16, 256 and 6.
		Object[][] expected = { { StatusCode.BILL_SUCCEED, 1 }, { StatusCode.AUTH_SUCCEED, 16 },
				{ StatusCode.ENV_NOT_CMCC, 256 }, { StatusCode.ENV_INIT_RUNNING, 6 } };
		for (Object[] pair : expected) {
			Purchase.result = (StatusCode) pair[0];
			mm.pay("8", "1", "0", "order1");
			// For these statuses the details are the order id, two zeros and the status name.
			assertEquals(Arrays.asList(pair[1], "order1", "0", "0", pair[0].toString()), results.next());
		}
		// a failure puts the status where the order id goes
		Purchase.result = StatusCode.BILL_FAILED;
		mm.pay("8", "1", "0", "order3");
		assertEquals(Arrays.asList(2, "BILL_FAILED", "0", "0", "0"), results.next());
		// so does a charge index that is no number
		mm.pay("8", "x", "0", "order4");
		assertEquals(2, results.next().get(0));
	}

	@Test
	public void paypalReportsTheCheckoutScreensResult() throws Exception {
		PaymentChannel paypal = channel("2");
		// RESULT_OK gives 1, RESULT_CANCELED gives 4, and any other code, here 2, gives 2.
		int[][] expected = { { Activity.RESULT_OK, 1 }, { Activity.RESULT_CANCELED, 4 }, { 2, 2 } };
		for (int[] pair : expected) {
			paypal.pay("2", "3", "1.99", "");
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(PaypalPaymentActivity.class.getName(), started.getComponent().getClassName());
			// The screen is built from the very intent the channel started. The looper is idled,
			// the test sleeps 200 ms for background work, then idles again so the next screen has
			// been started.
			PaypalPaymentActivity screen = Robolectric.buildActivity(PaypalPaymentActivity.class, started).setup().get();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(200);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Intent checkout = shadowOf(screen).getNextStartedActivity();
			assertEquals(PayPalActivity.class.getName(), checkout.getComponent().getClassName());
			// Delivering a result as if that screen returned drives the channel's callback.
			shadowOf(screen).receiveResult(checkout, pair[0], new Intent());
			assertEquals(pair[1], results.next().get(0));
		}
	}

	@Test
	public void fortumoReportsItsPaymentScreensResult() throws Exception {
		PaymentChannel fortumo = channel("1");
		for (boolean paid : new boolean[] { false, true }) {
			// The static flag decides whether the payment screen pays: false gives 4 and true
			// gives 1, with app and key as details.
			PaymentActivity.paid = paid;
			fortumo.pay("order", "app", "5", "1");
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(FortumoActivity.class.getName(), started.getComponent().getClassName());
			// Building the screen is enough, since it reports during setup with no result to
			// deliver.
			Robolectric.buildActivity(FortumoActivity.class, started).setup();
			assertEquals(Arrays.asList(paid ? 1 : 4, "app", "key"), results.next());
		}
	}

	@Test
	public void offerWallsReportEarnedPoints() throws Exception {
		PaymentChannel youmi = channel("5");
		youmi.pay("5", "app", "order9", "player");
		assertEquals(YoumiOffersActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Sleeps 100 ms before awarding, so work started by pay has run.
		Thread.sleep(100);
		YoumiOffersManager.award(50, "coins");
		assertEquals(Arrays.asList(1, "order9", "50", "coins"), results.next());

		TapjoyChannel tapjoy = (TapjoyChannel) channel("6");
		tapjoy.pay("6", "app", "order7", "");
		// Points are awarded first, and the fetch then hands them to the channel, which reports
		// them as points.
		TapjoyConnect.getTapjoyConnectInstance().award(30);
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(tapjoy);
		assertEquals(Arrays.asList(1, "order7", "30", "points"), results.next());
		// the spend ends the polling, and a later pay polls again
		TapjoyChannel.pollThread.join(1000);
		tapjoy.pay("6", "app", "order8", "");
		assertTrue(TapjoyChannel.pollThread.isAlive());
	}

	@Test
	public void aMissingOrderReportsAFailure() throws Exception {
		// Each channel gets a null order id, and all four must report code 2.
		for (String id : new String[] { "1", "3", "5", "6" }) {
			PaymentChannel channel = channel(id);
			if (id.equals("3")) {
				// checkout first reports that the store's billing is unavailable
				assertEquals(8, results.next().get(0));
			}
			channel.pay(null, "app", "1", "1");
			assertEquals(2, results.next().get(0));
		}
	}
}
