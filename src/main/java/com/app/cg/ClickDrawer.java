/*
 * Draws a clickable object through the player's shared sprite drawing for image objects.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

final class ClickDrawer extends Drawer {
	final CgPlayer	player;

	ClickDrawer(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void draw(Painter painter, Object o) {

		player.drawImageObject(painter, (ClickableObject) o);
	}
}
