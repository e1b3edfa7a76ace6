/*
 * Draws an image-ref object's bitmap, lending the shared paint its opacity for that one call.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

/**
 * Draws the object's whole picture at its position, offset by the camera, with its opacity.
 */
final class RefDrawer extends Drawer {
	final CgPlayer	player;

	RefDrawer(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void draw(Painter painter, Object o_) {
		ImageRefObject o = (ImageRefObject) o_;
		// A null bitmap draws nothing.
		if (o.bitmap != null) {
			// The paint's alpha is saved here and put back afterwards, so later drawing with the
			// shared paint keeps its own opacity.
			int alpha = painter.getPaint().getAlpha();
			painter.getPaint().setAlpha(o.opacity);
			// Both positions are in 1/256 pixel: posX 25600 with the camera at 12800 draws at x
			// 50.
			painter.drawBitmap(o.bitmap, (o.posX - player.camera.posX) >> 8,
					(o.posY - player.camera.posY) >> 8);
			painter.getPaint().setAlpha(alpha);
		}
	}
}
