/*
 * A horizontal pager whose children are pages: drags shift every child by the same dx and
 * accumulate in offset. A fling, or a release past a third of the screen width, slides one page
 * with a MoveEffect. Each slide is an array of four-float steps (x, y, duration, byte) that
 * SlideStep replays in order and then clears animating. At either end an overshoot and return
 * plays instead of a page change.
 */
package com.torvetec.lib.widget;

import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.torvetec.lib.FlingListener;
import com.torvetec.lib.GestureListenerDispatcher;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.ScrollListener;
import com.torvetec.lib.display.Displayable;
import com.torvetec.lib.display.EventBus;
import com.torvetec.lib.effect.MoveEffect;
import com.torvetec.lib.resource.Utils;

public final class SlidePanel
		extends Component implements FlingListener, ScrollListener {
	/**
	 * The drag accumulated since the last animation start; animate and every SlideStep reset it to
	 * 0.
	 */
	float offset = 0;
	public boolean animating;
	private byte maxIndex = 0;
	private byte index = 0;
	private short threshold = 0;
	private short screenWidth = (short) TorvetecConfig.CONF_SCREEN_WIDTH;

	public SlidePanel(Displayable parent) {
		super(parent);
		// One third of the screen width, e.g. 160 for a 480 px screen.
		threshold = (short) (screenWidth / 3);
	}

	@Override
	public final boolean onFling(float velocity) {
		if (!animating) {
			animating = true;
			// A negative velocity advances to the next page.
			if (velocity < 0) {
				showNext();
			} else {
				showPrevious();
			}
		}
		return true;
	}

	@Override
	public final boolean onScroll(float dx) {
		if (!animating) {
			// The accepted branch moves the children by -dx; for example, offset 100 with dx 30
			// gives total 70 and a move of -30.
			float total = offset - dx;
			if (index == 0 && dx > 0 && total > threshold) {
				// past the edge of the first page: stay put
			} else if (index == maxIndex && dx < 0 && total < -threshold) {
				// past the edge of the last page: stay put
			} else {
				move(total - offset, 0);
			}
		}
		return true;
	}

	private void showNext() {
		float target, duration;
		// At the last page the first step moves by -threshold past the cancelled drag, and the
		// second moves back by threshold.
		if (index >= maxIndex) {
			index = maxIndex;
			target = -threshold - offset;
			duration = 0.2f;

			float[] steps = new float[] {
					target, posY, duration, 2,
					threshold, posY, 0.5f, 3,
			};
			animate(steps);
		} else {
			index++;
			// With a 480 screen and offset -100, the target is -380; the first step moves -400 and
			// the second moves +20, so the total shift from rest is one page of -480.
			target = -screenWidth - offset;
			duration = 0.5f;
			// Only panels with flag 0x400 publish page changes, as event 1024 with no index.
			if ((flags & 0x400) != 0) {
				EventBus.dispatch(this, 1024);
			}
			float[] steps = new float[] {
					target - 20, posY, duration, 2,
					20, posY, 0.2f, 3,
			};
			animate(steps);
		}
	}

	private void showPrevious() {
		float target, duration;
		if (index <= 0) {
			index = 0;
			target = threshold - offset;
			duration = 0.2f;
			float[] steps = new float[] {
					target, posY, duration, 2,
					-threshold, posY, 0.5f, 3,
			};
			animate(steps);
		} else {
			target = screenWidth - offset;
			index--;
			duration = 0.5f;
			if ((flags & 0x400) != 0) {
				EventBus.dispatch(this, 1024);
			}
			float[] steps = new float[] {
					target + 20, posY, duration, 2,
					-20, posY, 0.2f, 3,
			};
			animate(steps);
		}
	}

	private void animate(float[] steps) {
		// Offset is zeroed because the step targets already subtract the drag.
		offset = 0;
		MoveEffect.create(this, steps[0], steps[1], steps[2],
				(byte) steps[3]).setHandler(1, new SlideStep(
				this, steps));
	}

	/**
	 * Runs once the pages are inflated: the last page bounds showNext, and the panel takes the
	 * view's drags and flings.
	 */
	@Override
	protected final void attach() {
		maxIndex = (byte) (children.size() - 1);
		// These are static fields, so the panel attached most recently receives gestures.
		GestureListenerDispatcher.flingListener = this;
		GestureListenerDispatcher.scrollListener = this;
		super.attach();
	}

	@Override
	public final void draw(Canvas canvas) {
		// Only the pages are drawn, not the panel's own texture.
		for (short i = 0; i < children.size(); i++) {
			children.get(i).draw(canvas);
		}
	}

	@Override
	public final void move(float dx, float dy) {
		offset += dx;
		Log.i("updatePosition", "line " + offset);
		for (short i = (short) (children.size() - 1); i >= 0; i--) {
			children.get(i).move(dx, 0);
		}
	}

	@Override
	public final void setPos(float x, float y) {
		// x is taken as the new offset, and the children move by the difference; y is ignored.
		float dx = x - offset;
		offset = x;
		Log.i("setPosition", "line " + offset);
		for (short i = (short) (children.size() - 1); i >= 0; i--) {
			children.get(i).move(dx, 0);
		}
	}

	@Override
	public final void dispatchClick(Component src, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// The tap goes to the last child whose rectangle contains it, checked from the end of the
		// list.
		for (short i = (short) (children.size() - 1); i >= 0; i--) {
			Displayable child = children.get(i);
			if (Utils.inRect(x, y, child.posX, child.posY,
					child.posX + child.width, child.posY + child.height)) {
				((Component) child).dispatchClick(src, event);
				return;
			}
		}
		// With threshold 160, an offset of 200 pages back and -200 pages forward, while 50 snaps
		// back with a single step of -50.
		if (!animating) {
			animating = true;
			if (offset > threshold) {
				showPrevious();
			} else if (offset < -threshold) {
				showNext();
			} else {
				animate(new float[] {
						0 - offset,
						posY, 0.5f,
						3,
				});
			}
		}
	}
}
