/*
 * Timer callback registered by runLoader; each tick ignores its argument and fires GameView event
 * 5, which pushes the loaded main scene.
 */
package com.torvetec.lib;

import com.torvetec.lib.resource.Ticker;

final class WorldEnterCallback implements Ticker {
	final TorvetecActivity activity;

	WorldEnterCallback(TorvetecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTick(short tick) {
		TorvetecActivity.gameView.handleEvent(5, 0);
	}
}
