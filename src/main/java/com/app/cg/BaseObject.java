/*
 * Common state of every scene object, covering timing, keyframe row, position and motion, layer
 * and flags, plus the updater and drawer its subclass supplies.
 */
package com.app.cg;

/**
 * A scene object. Positions and velocities are in 1/256 pixel. flags: 1 visible, 2 skips the
 * updater, 4 flips horizontally.
 */
class BaseObject {
	short type;
	short slot;
	short flags;
	short keyframeSize;
	short keyframeCount;
	short startTime;
	short endTime;
	int keyframeIndex;
	int posX;
	int posY;
	int targetX;
	int targetY;
	int velX;
	int velY;
	short layer;
	short sortTag;
	int lastTime;
	Updater updater;
	Drawer drawer;

	/**
	 * True when any bit of flag is set in flags: flags 5 with flag 4 gives true, and with flag 2
	 * gives false.
	 */
	final boolean hasFlag(short flag) {
		return (flags & flag) != 0;
	}

	/** Hides the object. */
	final void hide() {
		flags &= ~1;
	}

	/**
	 * Passes o and nodeId on unchanged; in the updaters, nodeId picks the object's table in the
	 * player's keyframes and keyframeIndex picks the row.
	 */
	final void update(BaseObject o, int nodeId) {
		updater.update(o, nodeId);
	}
}
