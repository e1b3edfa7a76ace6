/*
 * Checked exception for billing failures, carrying an optional reason message.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

public final class BillingException extends Exception
{
	public BillingException()
	{
		super();
	}

	public BillingException(String reason)
	{
		super(reason);
	}
}
