/*
 * Draws a held object as a filled, then outlined, rectangle of its clip size. It is placed at its
 * fixed-point position minus the camera's, shifted right by 8 into pixels, in RGB565 colors.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

final class HeldDrawer extends Drawer {
	final CgPlayer	player;

	HeldDrawer(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void draw(Painter painter, Object o_) {
		HeldObject o = (HeldObject) o_;
		int x = o.posX - player.camera.posX, y = o.posY - player.camera.posY;
		painter.setColor(CgPlayer.rgb565ToArgb((short) o.fillColor));
		painter.fillRect(x >> 8, y >> 8, o.clip.width, o.clip.height);

		painter.setColor(CgPlayer.rgb565ToArgb((short) o.strokeColor));
		painter.strokeRect(x >> 8, y >> 8, o.clip.width, o.clip.height);
	}
}
