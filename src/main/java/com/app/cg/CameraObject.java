/*
 * Holds the camera's keyframe data and the shared view state, and paints the layers drawn over the
 * objects. The static fields are one set for the whole process: speed, view size, overlay alpha
 * and the blink clock. updateControls steps the alpha that drawOverlay paints. Each frame needs
 * updateInput followed by resetInput, so drawButtons sees the clock at 0 to 15.
 */
package com.app.cg;

import com.app.gfx.tile.render.Painter;

/**
 * The scene's camera: objects are drawn relative to its position. Its keyframes also give the
 * background size and color, the focus point and the stage whose resources must be loaded. It
 * draws the view's frame over the objects: a dimming overlay and a strip once a hit box was
 * tapped, a border, and a blinking hint.
 */
final class CameraObject extends BaseObject {
	/** Time steps per update. */
	static int speed = 1;
	/** Size of the view the scene is drawn in. */
	static int viewWidth = 480;
	static int viewHeight = 320;
	/** Alpha of the black overlay over the whole view. */
	static int overlayAlpha;
	/** Frame clock of the blinking hint, 0 to 15. */
	static int blink;

	short bgwidth;
	short bgheight;
	short focusX;
	short focusY;
	short stageIndex;
	short color;
	boolean clicked;

	/** Keeps the focus point inside the background. */
	final void updateFocus() {
		// Clamped to 0..bgwidth and 0..bgheight: focusX 600 with bgwidth 480 becomes 480, and -5
		// becomes 0.
		focusX = (short) Math.max(0, Math.min(focusX, bgwidth));
		focusY = (short) Math.max(0, Math.min(focusY, bgheight));
	}

	/**
	 * The keyframe position is where the focus point is shown: the camera's corner moves back by
	 * the focus, and its movement to the next keyframe moves with it.
	 */
	final void applyFocus() {
		// Focus is in pixels, so it is shifted by 8 into 1/256 pixel: focusX 240 moves posX back
		// by 61440. The target moves by the same amount, so the motion toward it is unchanged.
		// Every call subtracts again, so a second call moves the camera twice.
		posX -= focusX << 8;
		targetX -= focusX << 8;
		posY -= focusY << 8;
		targetY -= focusY << 8;
	}

	static void drawOverlay(Painter painter) {
		// At alpha 0 nothing is painted.
		if (overlayAlpha > 0) {
			// Putting the alpha in the top byte gives black at that opacity: 128 gives 0x80000000.
			painter.setColor(overlayAlpha << 24);
			painter.fillRect(0, 0, viewWidth, viewHeight);
		}
	}

	/** The overlay darkens step by step once a hit box was tapped. */
	final void updateControls() {
		// While clicked is set the alpha goes 64, 128, 192, then 255, where min caps 256. Once
		// clicked is cleared it drops to 0 at once.
		overlayAlpha = clicked ? Math.min(255, overlayAlpha + 64) : 0;
	}

	/** A strip along the bottom of the view once a hit box was tapped. */
	final void drawControls(Painter painter) {
		if (clicked) {
			painter.setColor(0x80FFFFFF);
			// A half-transparent white strip covers the last 4 rows, y 316 to 319 in the default
			// 320-pixel view.
			painter.fillRect(0, viewHeight - 4, viewWidth, 4);
		}
	}

	/** The hint blinks in the bottom right corner, 8 frames on, 8 off. */
	final void drawButtons(Painter painter) {
		// Lit while the clock is 8 to 15. In the 480 by 320 view the 8 by 8 square starts at
		// 464,304.
		if (blink >= 8) {
			painter.setColor(0xFFFFFFFF);
			painter.fillRect(viewWidth - 16, viewHeight - 16, 8, 8);
		}
	}

	static void drawBorder(Painter painter) {
		painter.setColor(0xFF000000);
		// One less than the view size each way, 479 by 319 for the default view.
		painter.strokeRect(0, 0, viewWidth - 1, viewHeight - 1);
	}

	final void drawHints(Painter painter) {
		if (clicked) {
			painter.setColor(0xFFFFFFFF);
			// Anchored at the view's centre, 240,160 for the default size.
			painter.drawAlignedText("...", viewWidth / 2, viewHeight / 2, 1 | 2);
		}
	}

	static void updateInput() {
		// Counts one frame. Without resetInput after it, the clock passes 15 and the hint stays
		// lit.
		blink++;
	}

	static void resetInput() {
		// Wraps once the clock reaches 16, so it runs 0 to 15.
		if (blink >= 16) {
			blink = 0;
		}
	}
}
