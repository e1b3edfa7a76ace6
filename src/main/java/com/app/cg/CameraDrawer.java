/*
 * Paints a camera object: copies its fixed-point position into the player's shared camera, which
 * other drawers subtract, then fills its background size from the origin in its RGB565 color
 * converted to ARGB.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

final class CameraDrawer extends Drawer {
	final CgPlayer	player;

	CameraDrawer(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void draw(Painter painter, Object o) {

		player.camera.posX = ((CameraObject) o).posX;
		player.camera.posY = ((CameraObject) o).posY;
		CameraObject background = (CameraObject) o;
		painter.setColor(CgPlayer.rgb565ToArgb(background.color));
		painter.fillRect(0,0, background.bgwidth,  background.bgheight);
		painter.setColor(CgPlayer.rgb565ToArgb(background.color));
		painter.fillRect(0,0,background.bgwidth,background.bgheight);
	}
}
