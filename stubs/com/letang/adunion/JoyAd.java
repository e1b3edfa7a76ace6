package com.letang.adunion;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service's interstitial ads: no ads are fetched or drawn, each request is
 * logged and recorded in shown.
 */
public final class JoyAd {
	public static final List<String> shown = new ArrayList<String>();

	public void initAd(Activity activity) {
		Log.i("JoyAd", "init");
	}

	public void showAd(String name) {
		Log.i("JoyAd", "show " + name);
		shown.add(name);
	}

	public void resumeAd(Activity activity) {
		Log.i("JoyAd", "resume");
		shown.add("resume");
	}

	public boolean haveSupportAd() {
		return true;
	}

	/** Milliseconds the start ad stays before the game goes on. */
	public int getSwitchTime() {
		return 2000;
	}
}
