/*
 * Reads identifiers for the SDK: the telephony device id, a user id, and a small integer code for
 * the SIM operator. The user id comes first from a properties file on external storage and then
 * from app preferences. Each static method queries the Context afresh on every call and caches
 * nothing.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public final class DeviceInfo {

	/** 是否有SD卡 */
	public static boolean sdCardMounted = false;

	static {
		sdCardMounted = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static String getDeviceId(Context context) {
		TelephonyManager imeiManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = imeiManager.getDeviceId();
		// A null id is turned into an empty string, so callers get "" rather than null when no id
		// is available.
		if (imei == null) {
			imei = "";
		}
		return imei;
	}

	/**
	 * 读取userId
	 * 
	 * @param context
	 */
	public static String getUserId(Context context) {
		String userId = "";
		// The file at StoragePaths.dkProFile is read only if a card was mounted when StoragePaths
		// loaded. A missing file, a read error or an absent "userId" key all leave userId empty.
		if (StoragePaths.sdCardMounted) {
			try {
				File path = new File(StoragePaths.dkProFile);
				FileInputStream input = new FileInputStream(path);
				Properties p = new Properties();
				p.load(input);
				input.close();
				userId = p.getProperty("userId", "");
			} catch (Exception e) {
				e.printStackTrace();
				userId = "";
			}
		}

		// When the file gives nothing, the "userId" entry in the private "joy_share" preferences
		// is used. If both are empty, "" is returned.
		if (userId.equals("")) {
			SharedPreferences joysave = context.getSharedPreferences(
					"joy_share", Context.MODE_PRIVATE);
			userId = joysave.getString("userId", "");
		}

		return userId;
	}

	/**
	 * 返回SIM卡种类
	 */
	public static int getSimOperatorType(Context context) {
		TelephonyManager simManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);				
		System.out.println(simManager.getSimOperatorName());
		System.out.println(simManager.getSimOperatorName());
		System.out.println(simManager.getSimOperatorName());
		System.out.println(simManager.getNetworkOperatorName());
		System.out.println(simManager.getNetworkOperatorName());
		System.out.println(simManager.getNetworkOperatorName());
		String sim = simManager.getSimOperator();

		// The operator string is matched against fixed codes: for example "46001" returns 1. A
		// null string or any unlisted code returns -1.
		if (sim != null && sim != "") {
			if (sim.equals("46000") || sim.equals("46002")) { // 中国移动
				return 0;
			} else if (sim.equals("46001")) { // 中国联通
				return 1;
			} else if (sim.equals("46003")) { // 中国电信
				return 2;
			}
		}
		return -1;
	}
}
