/*
 * Computes a value from a start, a delta and a position t.
 */
package com.torvetec.lib.effect;

public interface Interpolator {
	public float interpolate(float start, float delta, float t);
}
