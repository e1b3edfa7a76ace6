package com.app.cg;

/**
 * A scene object. Positions and velocities are in 1/256 pixel. paramA holds the flags: 1 visible,
 * 2 skips the updater, 4 flips horizontally.
 */
class BaseObject {
	short type;
	short slot;
	short paramA;
	short paramB;
	short paramC;
	short paramD;
	short cGObjectEndTime;
	int keyframeIndex;
	int posX;
	int posY;
	int targetX;
	int targetY;
	int velX;
	int velY;
	short Layer;
	short sortTag;
	int lastTime;
	Updater updater;
	Drawer drawer;

	final boolean hasFlag(short flag) {
		return (paramA & flag) != 0;
	}

	/** Hides the object. */
	final void clearFlag() {
		paramA &= ~1;
	}

	final void update(BaseObject o, int nodeId) {
		updater.update(o, nodeId);
	}
}
