/*
 * Wraps one shared JoyAd and JoyBannerAd behind a lazily created singleton bound to the first
 * Activity passed in. Callers get it through getInstance, then show or close the banner, show
 * named ads, resume ads, or query availability and the switch interval, each forwarding to the ad
 * library.
 */
package com.torvetec.lib.ad;

import android.app.Activity;

import com.letang.adunion.JoyAd;
import com.letang.adunion.JoyBannerAd;
import com.letang.adunion.JoyBannerAdPosition;

/**
 *         广告控制
 * 
 */
public final class AdManager {
	private static AdManager instance = null;
	private JoyAd joyAd = null;
	private Activity activity = null;
	private boolean bannerShown = false;
	private JoyBannerAd bannerAd = null;
	private boolean initialized = false;

	private AdManager(Activity activity) {
		if (!initialized) {
			initialized = true;
			this.activity = activity;
			joyAd = new JoyAd();
			joyAd.initAd(activity);
			bannerAd = new JoyBannerAd();
		}
	}

	/**
	 * Only the first call's activity is used; later calls return the same instance and ignore
	 * their argument.
	 */
	public static AdManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new AdManager(activity);
		}
		return instance;
	}

	/**
	 * 显示banner，首次调用时先初始化
	 */
	public final void showBanner(JoyBannerAdPosition position) {
		// The banner is initialized only once, so the position from the first call sticks and
		// later positions are ignored.
		if (!bannerShown) {
			bannerAd.initBannerAd(activity, position);
			bannerShown = true;
		}
		if (bannerAd != null && instance != null) {
			bannerAd.showBannerAd();
		}
	}

	/**
	 * 关闭banner
	 */
	public final void closeBanner() {
		if (bannerAd != null && instance != null) {
			bannerAd.closeBannerAd();
		}
	}

	public final void showAd(String adName) {
		if (instance != null && joyAd != null) {
			joyAd.showAd(adName);
		}
	}

	/**
	 * 恢复广告
	 * */
	public final void resumeAd() {
		if (instance != null && joyAd != null) {
			joyAd.resumeAd(activity);
		}
	}

	/**
	 * 检查是否有可显示广告
	 */
	public final boolean hasSupportAd() {
		if (joyAd != null) {
			return joyAd.haveSupportAd();
		}
		return true;
	}

	/**
	 * 广告自动切换时间间隔，未初始化时为10000
	 */
	public final int getSwitchTime() {
		if (joyAd != null) {
			return joyAd.getSwitchTime();
		}
		return 10000;
	}
}
