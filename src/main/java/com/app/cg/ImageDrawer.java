/*
 * Draws an image object through the player's shared sprite drawing, which advances its animation.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

final class ImageDrawer extends Drawer {
	final CgPlayer	player;

	ImageDrawer(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void draw(Painter painter, Object o_) {

		player.drawImageObject(painter, (ImageObject) o_);
	}
}
