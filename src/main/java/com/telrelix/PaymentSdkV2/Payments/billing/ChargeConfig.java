/*
 * A single shared settings object: setAppKey stores the key on it, and getInstance is the only way
 * to reach it.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

/**
 * Settings of the checkout channel: the app's key with the billing service.
 */
public final class ChargeConfig {
	private static final ChargeConfig instance = new ChargeConfig();
	private String appKey;

	public static ChargeConfig getInstance() {
		return instance;
	}

	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
