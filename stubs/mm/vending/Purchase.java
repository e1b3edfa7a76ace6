package mm.vending;

import android.content.Context;

/**
 * Stand-in for the MM billing SDK: no operator is reached, every order answers at once with
 * result, which stays BILL_FAILED (unpaid) unless a test sets it.
 */
public final class Purchase {
	public static OnPurchaseListener.StatusCode result = OnPurchaseListener.StatusCode.BILL_FAILED;

	public Purchase(Context context, String appId, String appKey, boolean debug) {
	}

	public void init(OnPurchaseListener listener) {
		listener.onInitFinish(OnPurchaseListener.StatusCode.INIT_SUCCEED);
	}

	public void checkAndOrder(String orderId, int chargeIndex, OnPurchaseListener listener) {
		listener.onBillingFinish(result);
	}
}
