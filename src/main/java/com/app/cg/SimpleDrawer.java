/*
 * Draws a text object using the label named by its index, in its RGB565 color made opaque.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

/**
 * Draws the object's label with its top left at its position, offset by the camera.
 */
final class SimpleDrawer extends Drawer {
	final CgPlayer	player;

	SimpleDrawer(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void draw(Painter painter, Object o_) {
		SimpleObject o = (SimpleObject) o_;
		// 0xF800 becomes opaque 0xFFF80000, as the test checks.
		painter.setColor(CgPlayer.rgb565ToArgb(o.color));
		// A labelIndex outside labelNames throws. The position is taken relative to the camera,
		// then shifted by 8 from 1/256 pixel to pixels.
		painter.drawAlignedText(player.labelNames[o.labelIndex], (o.posX - player.camera.posX) >> 8,
				(o.posY - player.camera.posY) >> 8, 32);
	}
}
