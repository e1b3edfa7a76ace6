/*
 * Paints one colour over a rectangle by clipping the canvas to state.path and filling the whole
 * clip. The rectangle is in canvas coordinates, taken from the constructor or setBounds, and the
 * x, y passed to draw are ignored. While radii is null, as after construction, the path is a plain
 * rectangle.
 */
package com.torvetec.lib.display;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class RoundRectClip extends Texture {
	private int color;
	private boolean fillScreen;
	private RectF bounds;
	private float[] radii;
	
	public RoundRectClip(int color, float posX, float posY, int width, int height, boolean fillScreen) {
		super();
		this.color = color;
		bounds = new RectF(posX, posY, posX + width, posY + height);
		this.fillScreen = fillScreen;
		applyState((byte) 3);
		rebuildPath(radii);
	}

	private void rebuildPath(float[] radii) {
		this.radii = radii;
		state.path.reset();
		if (radii != null) {
			state.path.addRoundRect(bounds, radii, Path.Direction.CW);
		} else {
			state.path.addRect(bounds, Path.Direction.CW);
		}
	}
	
	public final void setBounds(float x, float y, float w, float h) {
		bounds.set(x, y, x + w, y + h);
		rebuildPath(radii);
	}
	
	@Override
	protected final void draw(Canvas g, Paint paint, float x, float y) {
		g.save();
		paint.setAntiAlias(true);
		g.clipPath(state.path);
		if (fillScreen) {
			g.drawColor(color);
		} else {
			int orgColor = paint.getColor();
			int orgalpha = paint.getAlpha();
			paint.setColor(color);
			// setColor also replaces alpha, so the earlier alpha, which render set from
			// state.alpha, is put back. fillScreen's drawColor ignores the paint and its alpha.
			// Restoring orgColor afterwards brings back the original alpha too, but anti-aliasing
			// stays on for the shared paint.
			paint.setAlpha(orgalpha);
			g.drawPaint(paint);
			paint.setColor(orgColor);
		}
		g.restore();
	}

	public final void setParams(Object... params) {
		color = ((Integer) params[0]).intValue();
	}
}
