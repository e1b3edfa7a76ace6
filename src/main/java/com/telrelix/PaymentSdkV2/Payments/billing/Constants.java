/*
 * Holds unsetValue, a public mutable static long set to -1.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

public final class Constants {
	
	public static long unsetValue = -1L;
}
