/*
 * Fades a texture's alpha toward a fixed end value in equal steps, one step per frame-task update.
 * create sets the texture's state and derives the step, and the constructor queues the effect.
 */
package com.torvetec.lib.effect;

import com.torvetec.lib.display.EventBus;
import com.torvetec.lib.display.Texture;
import com.torvetec.lib.task.TaskQueue;

public final class FadeEffect extends Effect {

	private Texture target;
	private float endValue;
	private float speed;

	private FadeEffect(Texture sprite, float speed) {
		this.target = sprite;
		this.endValue = 0.5647059f;
		this.speed = speed;

		TaskQueue.add(this, (byte) 1);
	}

	public static FadeEffect create(Texture sprite) {
		sprite.applyState((byte) 1);

		// 由当前透明度至endAlpha所需的帧数为8
		float endAlpha = 0.5647059f;
		float speed = (float) ((endAlpha - sprite.state.alpha) / Math.ceil(8));

		return new FadeEffect(sprite, speed);
	}

	@Override
	public final boolean update() {
		target.state.alpha += speed;

		// A negative product means alpha has not yet reached endValue. If alpha already equals
		// endValue, speed is 0 and the event is dispatched on the first update.
		if ((target.state.alpha - endValue) * speed < 0) {
			return true;
		}

		return !EventBus.dispatch(this, 1);
	}

}
