/*
 * Drives the app by hand from system properties. It points the pay-status and SMS coin URLs at a
 * local PayStatusServer, starts the chosen activity on a Device with the given string extras, then
 * runs each semicolon-separated step in order and reports the device after each one. Both URLs are
 * set before the activity starts, so its payments reach the local server. The server stops only
 * after the last step.
 */
package com.lekoo.Fishing;

import android.app.Activity;
import android.content.Intent;

import com.telrelix.PaymentSdkV2.Payments.PayStatusNet;
import com.telrelix.PaymentSdkV2.Payments.Sms.SmsPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import payserver.PayStatusServer;

/**
 * The start command: runs the app on the Device with the steps of -Drun.steps, e.g.
 * "wait 4000; tap 240 160; shot main". -Drun.activity names another activity of the manifest and
 * -Drun.extras gives it string extras as "key=value;key=value". Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Run {
	@Test
	public void run() throws Exception {
		// the pay-status and coin server's stand-in, on this machine
		PayStatusServer server = PayStatusServer.start();
		PayStatusNet.url = server.url();
		SmsPayment.baseUrl = server.url() + "?c=coin&a=";
		Device device = new Device();
		Intent intent = new Intent();
		String extras = System.getProperty("run.extras", "");
		// Pairs without '=' are skipped. Only the first '=' splits, so "a=b=c" puts key "a" with
		// value "b=c".
		for (String pair : extras.split(";")) {
			if (pair.contains("=")) {
				intent.putExtra(pair.substring(0, pair.indexOf('=')).trim(),
						pair.substring(pair.indexOf('=') + 1).trim());
			}
		}
		String name = System.getProperty("run.activity", AppActivity.class.getName());
		device.start(Class.forName(name).asSubclass(Activity.class), intent);
		for (String step : System.getProperty("run.steps", "wait 4000; shot main").split(";")) {
			// Words split on runs of whitespace. An empty step, as after a trailing ';', falls to
			// default and still reports, while a known verb missing its argument throws.
			String[] words = step.trim().split("\\s+");
			System.out.println("step: " + step.trim());
			switch (words[0]) {
			case "wait":
				device.waitMs(Long.parseLong(words[1]));
				break;
			case "tap":
				device.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
				break;
			case "back":
				device.back();
				break;
			case "shot":
				// Waits 100 ms first so pending work runs before the picture is taken.
				device.waitMs(100);
				device.shot(words[1]);
				break;
			default:
				break;
			}
			device.report();
		}
		server.stop();
	}
}
