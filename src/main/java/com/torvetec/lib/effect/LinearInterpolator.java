/*
 * Shared, lazily created interpolator giving start + (t - 0.5) * delta; t = 1, 2 and 3 add 0.5,
 * 1.5 and 2.5 deltas.
 */
package com.torvetec.lib.effect;

public final class LinearInterpolator implements Interpolator {

	private static Interpolator instance = null;

	public static Interpolator getInstance() {
		if (instance == null) {
			instance = new LinearInterpolator();
		}
		return instance;
	}

	@Override
	public final float interpolate(float start, float delta, float t) {
		return start + (t - 0.5f) * delta;
	}
}
