/*
 * Routes each touch on GameView into its gesture detector; when the detector reports the event
 * handled, Android skips GameView.onTouchEvent for it.
 */
package com.torvetec.lib;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
	final GameView gameView;

	TouchListener(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return gameView.gestureDetector.onTouchEvent(event);
	}
}
