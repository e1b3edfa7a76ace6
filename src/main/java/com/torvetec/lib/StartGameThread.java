/*
 * Starts the game along the ad path off the UI thread. It schedules the loader with the ad switch
 * time as its delay, then shows the start ad.
 */
package com.torvetec.lib;

import com.torvetec.lib.ad.AdManager;

final class StartGameThread extends Thread {
	final TorvetecActivity activity;

	StartGameThread(TorvetecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runLoader((short) AdManager
				.getInstance(TorvetecActivity.instance).getSwitchTime());
		AdManager.getInstance(TorvetecActivity.instance).showAd(
				"gamestart");
	}
}
