package com.letang.adunion;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad service's banner: nothing is drawn, showing only records that the banner
 * is up and where.
 */
public final class JoyBannerAd {
	public static boolean showing;
	public static JoyBannerAdPosition position;

	public void initBannerAd(Activity activity, JoyBannerAdPosition where) {
		position = where;
	}

	public void showBannerAd() {
		Log.i("JoyBannerAd", "show at " + position);
		showing = true;
	}

	public void closeBannerAd() {
		showing = false;
	}
}
