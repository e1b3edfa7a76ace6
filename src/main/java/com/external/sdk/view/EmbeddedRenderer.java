/*
 * Wraps a CgPlayer for a view. init loads the global tables and then scene 0. draw renders a frame
 * with one reused Paint. The player's stage callback hands the scene's end to the game view.
 */
package com.external.sdk.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.cg.CgPlayer;
import com.torvetec.lib.TorvetecActivity;

/**
 * Plays the cutscene of the cg folder for the ScaledView that hosts it: when the scene ends, the
 * view (the form named "cg") is closed.
 */
public final class EmbeddedRenderer {
	public final CgPlayer controller;
	private final Paint paint = new Paint();

	public EmbeddedRenderer(Activity activity) {
		controller = new CgPlayer(activity) {
			/**
			 * 1: the next stage's resources load; 0: the scene is over.
			 */
			@Override
			public void onStageChanged(int stageId) {
				if (stageId == 0) {
					// Event 6 with argument 0 goes to the engine's game view.
					TorvetecActivity.gameView.handleEvent(6, 0);
				}
			}
		};
	}

	public final void init() {
		controller.loadGlobals();
		controller.loadCg(0);
	}

	public final void draw(Canvas canvas) {
		controller.draw(canvas, paint);
		// The canvas and paint go in first, then render paints the objects; the test calls them in
		// the same order.
		controller.render();
	}
}
