/*
 * Callback that receives only the horizontal fling velocity; returning true consumes the gesture.
 */
package com.torvetec.lib;

public interface FlingListener {
	public boolean onFling(float velocityX);
}
