package mm.vending;

/**
 * Stand-in for the MM billing SDK's result listener.
 */
public interface OnPurchaseListener {
	enum StatusCode {
		INIT_SUCCEED, BILL_SUCCEED, AUTH_SUCCEED, ENV_NOT_CMCC, ENV_INIT_RUNNING, BILL_FAILED
	}

	void onInitFinish(StatusCode code);

	void onBillingFinish(StatusCode code);
}
