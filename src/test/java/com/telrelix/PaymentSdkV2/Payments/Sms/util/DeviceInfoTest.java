/*
 * Checks DeviceInfo against Robolectric's telephony and storage shadows. The SIM operator code
 * maps to an operator type. The user id comes from the file at StoragePaths.dkProFile when
 * present, else from the joy_share preferences, else it is empty.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void operatorCodesGiveTheOperator() {
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// 46000, 46001 and 46003 give 0, 1 and 2. Any other code, including an empty one, gives
		// -1.
		String[][] cases = { { "46000", "0" }, { "46001", "1" }, { "46003", "2" }, { "31026", "-1" }, { "", "-1" } };
		for (String[] pair : cases) {
			shadowOf(phone).setSimOperator(pair[0]);
			// The operator code is the assertion message, so a failure names its case.
			assertEquals(pair[0], Integer.parseInt(pair[1]), DeviceInfo.getSimOperatorType(context));
		}
		assertEquals("", DeviceInfo.getDeviceId(context));
	}

	@Test
	public void userIdComesFromTheCardFileElseThePreferences() throws Exception {
		// With the card mounted but no file yet, the empty preference decides first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals("", DeviceInfo.getUserId(context));
		context.getSharedPreferences("joy_share", Context.MODE_PRIVATE).edit().putString("userId", "pref7").commit();
		assertEquals("pref7", DeviceInfo.getUserId(context));
		File file = new File(StoragePaths.dkProFile);
		// Creates the folder first. Once the file holds userId=card9, it wins over the pref7
		// preference.
		file.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(file)) {
			out.write("userId=card9\n");
		}
		assertEquals("card9", DeviceInfo.getUserId(context));
		// Deleted so later tests see no card file.
		file.delete();
	}
}
