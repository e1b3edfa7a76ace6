/*
 * Adds a tap box to an animated picture, given as left, top, width and height, along with hitFlag.
 */
package com.app.cg;

/**
 * An animated picture with a tap box, offset from its position.
 */
class HitObject extends ImageObject {
	short hitFlag;
	short left;
	short top;
	short width;
	short height;
}
