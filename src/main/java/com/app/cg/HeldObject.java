/*
 * Keeps the box colors and, in clip, its size, which HeldUpdater fills from keyframes.
 */
package com.app.cg;

/**
 * A filled box with an outline; colors are RGB565.
 */
final class HeldObject extends BaseObject {
	int fillColor;
	int strokeColor;
	final Layout clip = new Layout();
}
