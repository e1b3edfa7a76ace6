/*
 * Runs when the laser's animation ends and resets the view's laser state.
 */
package com.torvetec.fish;

import com.torvetec.lib.display.EventHandler;
import com.torvetec.lib.display.Subscriber;

/**
 * Removes the laser effect when its animation ends and clears shooting.
 */
final class LaserEndListener implements EventHandler {

	LaserEndListener( FishingView view ) {
		this.view = view;
	}

	@Override
	public final boolean handle( Subscriber object ) {
		// The subscriber argument is not used; only the view given at construction is reset.
		view.laserSprite = null;
		view.shooting = false;
		return true;
	}

	final FishingView view;
}
