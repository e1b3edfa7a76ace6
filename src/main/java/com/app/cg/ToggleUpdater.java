/*
 * Copies a toggle object's current keyframe into its state: field 5 is the resource id, field 6
 * the group, and field 7 the mode that the drawer acts on.
 */
package com.app.cg;

final class ToggleUpdater extends Updater {
	final CgPlayer	player;

	ToggleUpdater(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void update(Object o_, int nodeId) {
		short[] intval;
		intval = player.keyframes[nodeId][((ToggleObject) o_).keyframeIndex];
		short status = intval[7];
		short resource_type = intval[6];
		short resource_id = intval[5];
		((ToggleObject) o_).mode = status;
		((ToggleObject) o_).group = resource_type;
		((ToggleObject) o_).resourceId = resource_id;

	}
}
