/*
 * Hands an image object to the player, which loads its animation settings from the keyframe.
 */
package com.app.cg;

final class ImageUpdater extends Updater {
	final CgPlayer	player;
	ImageUpdater(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void update(Object o_, int nodeId) {
		player.updateImageObject((ImageObject) o_,nodeId);
	}
}
