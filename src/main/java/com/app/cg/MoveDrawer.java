/*
 * Draws a moving line. Each draw shifts both endpoints by the per-tick velocity, so the motion
 * follows the draw rate. It then subtracts the camera and drops the 8 fraction bits.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

final class MoveDrawer extends Drawer {
	final CgPlayer	player;

	MoveDrawer(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void draw(Painter painter, Object o_) {

		MoveObject o = ((MoveObject) o_);
		o.startX += o.velX;
		o.startY += o.velY;
		o.endX += o.velX;
		o.endY += o.velY;
		int curStartx = o.startX - player.camera.posX, curStarty = o.startY - player.camera.posY;
		int curEndx = o.endX - player.camera.posX, curEndy = o.endY - player.camera.posY;
		painter.setColor(CgPlayer.rgb565ToArgb(o.color));
		painter.drawLine(curStartx >> 8, curStarty >> 8, curEndx >> 8, curEndy >> 8);
	}
}
