package net.youmi.android.appoffers;

/**
 * Stand-in for the Youmi offer wall's listener of earned points.
 */
public interface EarnedPointsNotifier {
	void onEarnedPoints(int points, String currencyName);
}
