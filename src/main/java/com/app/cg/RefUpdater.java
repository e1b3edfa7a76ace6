/*
 * Points an image-reference object at the stage bitmap named by keyframe field 5 and copies field
 * 8 as its opacity. It takes whatever bitmap the stage loading left in that slot.
 */
package com.app.cg;

final class RefUpdater extends Updater {
	final CgPlayer	player;

	RefUpdater(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void update(Object o_, int nodeId) {
		short[] intval;
		intval = player.keyframes[nodeId][((ImageRefObject) o_).keyframeIndex];
		int spriteid = intval[5];
		short alpha = intval[8];
		((ImageRefObject) o_).bitmap = player.resources.bitmaps[spriteid];
		((ImageRefObject) o_).opacity = alpha;
	}
}
