/*
 * Plays one sequence of an AnimPlayer sheet at the point offset from x, y by half the owner's
 * width and height. It advances one tick per draw call, and each frame holds for the delay the
 * sheet reports for it. Past the sequence end the frame wraps to 0. With mode bit 0x2 it instead
 * counts repeatCount down and, at zero, stays on the last frame. Flag bit 0x2 makes every pass end
 * dispatch event 2 through EventBus.
 */
package com.torvetec.lib.display;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torvetec.lib.anim.AnimPlayer;

public final class FrameAnimation extends Texture {
	// bit 0x1: loop playback, bit 0x2: play repeatCount times
	private byte mode = 0x01;
	/**
	 * Passes left while mode bit 0x2 is set. Only setMode(2, n) assigns it, defaulting to 1.
	 */
	private short repeatCount;

	private boolean mirror;

	private short tick;
	
	private short frame;
	private short frameDelay;
	//当前正在播放的动作
	private short sequence;
	
	public AnimPlayer sheet;

	public FrameAnimation(AnimPlayer sheet, short sequence) {
		this.sheet = sheet;
		this.mode = 1;
		this.sequence = sequence;
	}

	public final void reset() {
		this.sequence = 1;
		this.frame = 0;
		this.tick = 0;
		this.frameDelay = ((short) sheet.getActionValue(1, this.frame));
	}

	public final void setMode(byte mode, short... params) {
		this.mode = mode;
		switch (mode) {
		case 2:
			this.repeatCount = (params.length > 0 ? params[0] : 1);
			break;
		case 4:
			// Mode 4 sets neither bit 0x1 nor bit 0x2, so draw keeps showing this frame without
			// advancing.
			this.frame = (params.length > 0 ? params[0] : 0);
			break;
		case 1:
		case 3:
		}
	}

	public final void draw(Canvas g, Paint paint, float positionX, float positionY) {
		this.sheet.drawFrame(g, this.sequence, this.frame, positionX + (this.owner.width >> 1), positionY + (this.owner.height >> 1), this.mirror, paint);
		if (((this.mode & 0x1) != 0) || ((this.mode & 0x2) != 0)) {
			this.tick = ((short) (this.tick + 1));
			if (this.tick >= this.frameDelay) {
				this.tick = 0;

				this.frame = ((short) (this.frame + 1));
				if (this.frame >= this.sheet.byteTableC[this.sequence]) {
					if ((this.flags & 0x2) != 0) {
						EventBus.dispatch(this, 2);
					}
					// Example, mode 2 with repeatCount 2: the first pass end leaves 1 and frame 0.
					// The second leaves 0, keeps the last frame and drops mode to 0, which halts.
					// In mode 3 it drops to 1 and keeps looping.
					if ((this.mode & 0x2) != 0 && --this.repeatCount <= 0) {
						this.frame = ((short) (this.frame - 1));
						this.mode = ((byte) (this.mode & 0xFFFFFFFD));
						return;
					}
					this.frame = 0;
				}
				this.frameDelay = (short) this.sheet.getActionValue(this.sequence, this.frame);
			}
		}
	}

	public final void setParams(Object... params) {
		if (params.length > 1)
			setMode(((Byte) params[0]).byteValue(), new short[] { Short.parseShort(params[1].toString()) });
		else
			setMode(((Byte) params[0]).byteValue(), new short[0]);
	}
}
