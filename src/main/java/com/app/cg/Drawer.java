/*
 * Base of the per-kind drawers; each one casts o to its own object type.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

/**
 * Draws one kind of scene object.
 */
abstract class Drawer {
	abstract void draw(Painter painter, Object o);
}
