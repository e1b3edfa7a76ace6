/*
 * Stores a colored line's two end points and its width.
 */
package com.app.cg;

/**
 * A line between two points in 1/256 pixel that drifts with the object's velocity.
 */
final class MoveObject extends BaseObject {
	short color;
	int startX;
	int startY;
	int endX;
	int endY;
	short lineWidth;
}
