/*
 * Drives the store checkout channel "3" through the static switches of MarketBillingService. With
 * billing unsupported, init and pay both report 8. Once supported, init runs the support check and
 * restore, a pay reports 1 with the payload, a repeat pay of the owned item reports 16, and a
 * declined purchase reports 4. The switches stay set across steps, so their order matters.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;
import com.telrelix.PaymentSdkV2.channel.PaymentChannel;
import com.telrelix.PaymentSdkV2.channel.PaymentManager;
import com.telrelix.PaymentSdkV2.channel.Results;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Results results = new Results();

	@Test
	public void checkoutBuysThroughTheStore() throws Exception {
		PaymentChannel checkout = PaymentManager.getInstance().getChannel("3");
		checkout.init(activity, "app", "key", results);
		assertEquals(8, results.next().get(0));
		checkout.pay("coins", "app", "payload", "1");
		assertEquals(8, results.next().get(0));

		// a store that bills: the support check and the restore run once, then purchases go through
		MarketBillingService.supported = true;
		checkout.init(activity, "app", "key", results);
		// Idling the main looper lets the queued support check and restore finish before the first
		// purchase.
		shadowOf(Looper.getMainLooper()).idle();
		checkout.pay("coins", "app", "payload", "1");
		List<Object> bought = results.next();
		assertEquals(1, bought.get(0));
		assertEquals("payload", bought.get(1));

		// the item is owned now: no second purchase
		checkout.pay("coins", "app", "payload", "1");
		// coins is owned after the first buy, so 16 comes back instead of a purchase.
		assertEquals(16, results.next().get(0));

		// the player cancels on the store's purchase screen
		MarketBillingService.approve = false;
		// A different item, gems, so ownership cannot decide this result.
		checkout.pay("gems", "app", "payload", "1");
		assertEquals(4, results.next().get(0));
	}
}
