/*
 * Draws a hit object through the player's shared sprite drawing for image objects.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

final class HitDrawer extends Drawer {
	final CgPlayer	player;

	HitDrawer(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void draw(Painter painter, Object o) {

		player.drawImageObject(painter, (HitObject) o);
	}
}
