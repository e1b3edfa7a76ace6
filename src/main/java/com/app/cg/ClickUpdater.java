/*
 * Hands a clickable object to the player, which hit-tests the pending tap against it.
 */
package com.app.cg;

final class ClickUpdater extends Updater {
	final CgPlayer	player;

	ClickUpdater(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void update(Object o, int nodeId) {
		player.updateClickable((ClickableObject) o,nodeId);
	}
}
