package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tapjoy SDK: a local point balance that starts at 0 and grows only when a
 * test's own call awards points; no offers are fetched.
 */
public final class TapjoyConnect {
	private static TapjoyConnect instance;
	private int balance;
	private final String currencyName = "points";

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void showOffers() {
		Log.i("TapjoyConnect", "offers shown");
	}

	/** Credits points earned on the offer wall. */
	public void award(int points) {
		balance += points;
	}

	/** Answers from a thread of its own, as the SDK does after its network call. */
	public void getTapPoints(final TapjoyNotifier notifier) {
		new Thread() {
			@Override
			public void run() {
				notifier.getUpdatePoints(currencyName, balance);
			}
		}.start();
	}

	/** Answers from a thread of its own, as getTapPoints does. */
	public void spendTapPoints(final int points, final TapjoySpendPointsNotifier notifier) {
		new Thread() {
			@Override
			public void run() {
				if (points > balance) {
					notifier.getSpendPointsResponseFailed("balance too low");
				} else {
					balance -= points;
					notifier.getSpendPointsResponse(currencyName, balance);
				}
			}
		}.start();
	}
}
