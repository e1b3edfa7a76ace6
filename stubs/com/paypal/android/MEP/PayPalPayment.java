package com.paypal.android.MEP;

import java.math.BigDecimal;

/**
 * Stand-in for the PayPal library's payment description.
 */
public final class PayPalPayment {
	BigDecimal subtotal = BigDecimal.ZERO;

	public void setCurrencyType(String currency) {
	}

	public void setRecipient(String recipient) {
	}

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void setPaymentType(int type) {
	}

	public void setMerchantName(String name) {
	}

	public void setCustomID(String id) {
	}

	public void setIpnUrl(String url) {
	}

	public void setMemo(String memo) {
	}
}
