/*
 * Handles each completion of a SlidePanel's MoveEffect. It advances four floats through the step
 * array and restarts the effect with the next x, y, duration and byte; once the array is used up,
 * it clears the panel's animating flag and returns true.
 */
package com.torvetec.lib.widget;

import com.torvetec.lib.display.EventHandler;
import com.torvetec.lib.display.Subscriber;
import com.torvetec.lib.effect.MoveEffect;

final class SlideStep implements EventHandler {
	final SlidePanel owner;
	private final float[] steps;
	private byte step;

	SlideStep(SlidePanel panel, float[] array) {
		owner = panel;
		steps = array;
		step = 0;
	}

	@Override
	public final boolean handle(Subscriber caller) {
		// animate already ran the first block, so the first call reads index 4.
		step += 4;
		owner.offset = 0;
		if (steps.length == step) {
			owner.animating = false;
			return true;
		}
		((MoveEffect) caller).restart(steps[step], steps[step + 1],
				steps[step + 2], (byte) steps[step + 3]);
		return false;
	}
}
