/*
 * Copies a box object's colors and size from its current keyframe row.
 */
package com.app.cg;

/**
 * Keyframe fields are [5] fill color, [6] outline color, [7] width and [8] height.
 */
final class HeldUpdater extends Updater {
	final CgPlayer	player;

	HeldUpdater(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void update(Object o_, int nodeId) {
		HeldObject o = (HeldObject) o_;
		// Values arrive as shorts, so a color above 0x7FFF, such as 0xF800, lands in the int as a
		// negative number.
		short[] intval = player.keyframes[nodeId][o.keyframeIndex];
		o.fillColor = intval[5];
		o.strokeColor = intval[6];
		o.clip.width = intval[7];
		o.clip.height = intval[8];
	}
}
