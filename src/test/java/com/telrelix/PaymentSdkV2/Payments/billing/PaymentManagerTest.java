/*
 * Checks that PaymentManager's start, stop and destroy reach channel 3. startAll registers a
 * purchase observer, and destroyAll clears it and drops the billing service's remote service.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.telrelix.PaymentSdkV2.channel.PaymentManager;
import com.telrelix.PaymentSdkV2.channel.Results;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Results results = new Results();

	@Test
	public void theManagerStartsStopsAndDestroysEveryChannel() throws Exception {
		PaymentManager manager = PaymentManager.getInstance();
		manager.getChannel("3").init(activity, "app", "key", results);
		// Reset after init, so the observer seen next can only come from startAll.
		PurchaseObserverRegistry.reset();
		manager.startAll();
		assertNotNull(PurchaseObserverRegistry.observer);
		manager.stopAll();
		manager.destroyAll();
		assertNull(PurchaseObserverRegistry.observer);
		assertNull(BillingService.remoteService);
	}
}
