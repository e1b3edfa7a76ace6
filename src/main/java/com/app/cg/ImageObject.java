/*
 * Per-object animation state: the page's animation, its repeat count, the sprite, and the frame
 * clock in frameState.
 */
package com.app.cg;

import com.app.gfx.tile.render.SpriteAnimation;

/**
 * An animated picture: frame is the animation of its page, repeat -1 loops it.
 */
class ImageObject extends BaseObject {
	short frame;
	short animIndex;
	short repeat;
	SpriteAnimation sprite;
	/** [0] the current slot of the animation, [1] the ticks spent in it. */
	final short[] frameState = new short[2];
}
