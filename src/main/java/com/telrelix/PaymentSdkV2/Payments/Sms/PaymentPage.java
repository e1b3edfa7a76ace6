/*
 * Kinds of payment page; setupPages registers only SMS, which showSmsPage looks up.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

public enum PaymentPage {
	EXTERNAL, CHINA, CHINA_SMS_CHARGE, CONFIRM, EXTERNAL_CHARGE_SELECT, SMS, PAYPAL
}
