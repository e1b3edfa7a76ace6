/*
 * Loads or unloads a resource through the shared loader when drawn: mode 1 loads, mode 0 unloads,
 * and other modes do nothing. The loaded flag stops repeated draws from repeating the call, and it
 * still flips after a failed call.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

final class ToggleDrawer extends Drawer {
	final CgPlayer	player;

	ToggleDrawer(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void draw(Painter painter, Object o_) {
		ToggleObject o = ((ToggleObject) o_);
		switch (o.mode) {
		case 0: // release
			if (o.loaded) {
				try {
					player.resources.loader.unload(o.resourceId);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				o.loaded = false;
			}
			break;
		case 1: // load
			if (!o.loaded) {
				try {
					player.resources.loader.load(o.resourceId);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				o.loaded = true;
			}
			break;
		}
	}
}
