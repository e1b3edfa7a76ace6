/*
 * Base for the content a Displayable draws. render wraps the subclass draw with the optional
 * RenderState: it saves the canvas, applies state.alpha to the static sharedPaint and concatenates
 * state.matrix. It then restores both. Three factory methods build the concrete kinds.
 */
package com.torvetec.lib.display;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torvetec.lib.anim.AnimPlayer;

public abstract class Texture extends EventSource {
	/**
	 * Every texture shares this paint. render restores its alpha after each stateful draw, but
	 * other settings made by subclasses remain.
	 */
	public static Paint sharedPaint = new Paint();

	public Displayable owner;
	public RenderState state;

	public static RoundRectClip createClip(int color, float x, float y, int width, int height, boolean fillScreen) {
		return new RoundRectClip(color, x, y, width, height, fillScreen);
	}

	public static FrameAnimation createAnimation(AnimPlayer rm, short sequence) {
		return new FrameAnimation(rm, sequence);
	}

	public static TextTexture createText(String text) {
		return new TextTexture(text);
	}

	protected abstract void draw(Canvas g, Paint paint, float x1, float y1);

	public void setOwner(Displayable owner) {
		this.owner = owner;
	}

	public abstract void setParams(Object... params);

	public final void applyState(byte flags) {
		if (this.state == null) {
			this.state = new RenderState(flags);
		} else {
			this.state.addFlags(flags);
		}
	}

	public final void render(Canvas g, float x, float y) {
		if (this.state != null) {
			g.save();

			int alpha = sharedPaint.getAlpha();
			// state.alpha is scaled by 255, so 0.5 gives (int) 127.5 = 127.
			sharedPaint.setAlpha((int) (255.0F * this.state.alpha));
			if (this.state.matrix != null) {
				g.concat(this.state.matrix);
			}
			draw(g, sharedPaint, x, y);

			sharedPaint.setAlpha(alpha);
			g.restore();
		} else {
			draw(g, sharedPaint, x, y);
		}
	}
}
