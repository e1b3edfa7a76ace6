/*
 * Sets up a line object from its current keyframe. Fields 5 to 10 give color, start point, end
 * point and width, and the points are shifted left by 8 into the fixed-point position scale.
 */
package com.app.cg;

final class MoveInitializer extends Updater {
	final CgPlayer	player;

	MoveInitializer(CgPlayer player) {
		this.player = player;
	}

	@Override
	final void update(Object o, int nodeId) {

		short[] intval;
		intval = player.keyframes[nodeId][((MoveObject) o).keyframeIndex];
		short nowColor = intval[5];
		short stX = intval[6];
		short stY = intval[7];
		short edX = intval[8];
		short edY = intval[9];
		int width = intval[10];
		((MoveObject) o).color = (short) nowColor;
		((MoveObject) o).startX = (stX << 8);
		((MoveObject) o).startY = (stY << 8);
		((MoveObject) o).endX = (edX << 8);
		((MoveObject) o).endY = (edY << 8);
		((MoveObject) o).lineWidth = (short) width;
	}
}
