/*
 * Forwards flings and scrolls from GameView's GestureDetector to whichever listeners the two
 * static fields hold, passing only the horizontal component.
 */
package com.torvetec.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureListenerDispatcher extends
		GestureDetector.SimpleOnGestureListener {

	/**
	 * Shared by every dispatcher; null makes flings report unhandled.
	 */
	public static FlingListener flingListener;
	public static ScrollListener scrollListener;

	@Override
	public final boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		return flingListener != null ? flingListener.onFling(velocityX) : false;
	}

	@Override
	public final boolean onScroll(MotionEvent event1, MotionEvent event2,
			float distanceX, float distanceY) {
		return scrollListener != null ? scrollListener.onScroll(distanceX)
				: false;
	}
}
