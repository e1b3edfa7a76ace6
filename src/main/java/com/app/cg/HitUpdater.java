/*
 * Hands a hit object to the player; a tap inside its box calls onStageChanged(0).
 */
package com.app.cg;

final class HitUpdater extends Updater {
	final CgPlayer	player;

	HitUpdater(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void update(Object o_, int nodeId) {
		player.updateHitObject((HitObject) o_,nodeId);
	}
}
