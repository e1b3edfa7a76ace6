package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's listener of a spend.
 */
public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}
