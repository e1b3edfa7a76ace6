/*
 * Copies a text object's label index and color from its current keyframe row.
 */
package com.app.cg;

/**
 * Keyframe fields are [5] label index and [6] RGB565 color.
 */
final class SimpleUpdater extends Updater {
	final CgPlayer	player;

	SimpleUpdater(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void update(Object o_, int nodeId) {
		// nodeId picks the object's table and keyframeIndex picks its row, as in HeldUpdater.
		short[] intval = player.keyframes[nodeId][((SimpleObject) o_).keyframeIndex];
		((SimpleObject) o_).labelIndex = intval[5];
		((SimpleObject) o_).color = intval[6];
	}
}
