/*
 * Four ints describing a screen box; HeldObject keeps its size in one.
 */
package com.app.cg;

/**
 * A box in screen pixels.
 */
final class Layout {
	int x;
	int y;
	int width;
	int height;
}
