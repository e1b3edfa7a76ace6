/*
 * Collects PaymentCallback results in a blocking queue so tests can take them in order, each as
 * the code followed by the channel's list. next polls 10 ms at a time and idles the main looper
 * between polls, since some channels report only from posted work.
 */
package com.telrelix.PaymentSdkV2.channel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrelix.PaymentSdkV2.callback.PaymentCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A channel's callback as a test sees it: each result waits in a queue.
 */
public final class Results implements PaymentCallback {
	private final LinkedBlockingQueue<List<Object>> queue = new LinkedBlockingQueue<List<Object>>();

	@Override
	public void onResult(int code, ArrayList results) {
		List<Object> result = new ArrayList<Object>();
		result.add(code);
		// A null list still queues the code alone.
		if (results != null) {
			result.addAll(results);
		}
		queue.add(result);
	}

	/** The next result: its code, then the channel's details. Runs the main looper meanwhile. */
	public List<Object> next() throws InterruptedException {
		// 300 rounds of a 10 ms poll plus 10 ms of looper time give about six seconds before
		// failing with "no result".
		for (int i = 0; i < 300; i++) {
			List<Object> result = queue.poll(10, TimeUnit.MILLISECONDS);
			if (result != null) {
				return result;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertNotNull("no result", null);
		// Never reached, since the assertion above always throws.
		return null;
	}
}
