/*
 * Holds which label to show and its RGB565 color.
 */
package com.app.cg;

/**
 * A line of text from the scene's label table.
 */
final class SimpleObject extends BaseObject {
	short labelIndex;
	short color;
}
