package net.youmi.android.appoffers;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Youmi offer wall: it opens the stand-in wall and earns no points unless a
 * test's own call awards some.
 */
public final class YoumiOffersManager {
	private static EarnedPointsNotifier notifier;

	public static void init(Context context, String appId, String appSecret) {
	}

	public static void showOffers(Context context, int type, EarnedPointsNotifier listener) {
		notifier = listener;
		context.startActivity(new Intent(context, YoumiOffersActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Tells the wall's listener that the player earned points. */
	public static void award(int points, String currencyName) {
		notifier.onEarnedPoints(points, currencyName);
	}
}
