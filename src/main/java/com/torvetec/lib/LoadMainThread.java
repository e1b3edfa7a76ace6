/*
 * Builds the main form off the UI thread and stores it in GameView.scene, where event 5 waits for
 * it.
 */
package com.torvetec.lib;

import com.torvetec.lib.widget.FormManager;

final class LoadMainThread extends Thread {
	final GameView gameView;

	LoadMainThread(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public final void run() {
		gameView.scene = FormManager.create(null, "main");
	}
}
