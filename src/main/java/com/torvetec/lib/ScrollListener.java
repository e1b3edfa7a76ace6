/*
 * Callback that receives only the horizontal scroll distance; returning true consumes the gesture.
 */
package com.torvetec.lib;

public interface ScrollListener {
	public boolean onScroll(float distanceX);
}
