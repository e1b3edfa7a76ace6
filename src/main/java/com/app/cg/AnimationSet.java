/*
 * Holds the stage's page tables, a cache object and one sprite animation per page.
 */
package com.app.cg;

import com.app.gfx.tile.render.PageTable;
import com.app.gfx.tile.render.SpriteAnimation;

/**
 * The stage's animation pages and a sprite for each.
 */
final class AnimationSet {
	PageTable[] data;
	Object cache;
	SpriteAnimation[] sprites;
}
