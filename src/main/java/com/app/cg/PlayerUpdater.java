/*
 * Hands a camera object to the player, whose updateCamera may switch stage resources.
 */
package com.app.cg;

final class PlayerUpdater extends Updater {
	final CgPlayer	player;

	PlayerUpdater(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void update(Object o, int nodeId) {
		player.updateCamera((CameraObject) o,nodeId);
	}
}
