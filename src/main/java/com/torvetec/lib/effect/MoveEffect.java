/*
 * Moves a displayable toward a target as a frame task, which the constructor queues. computeParams
 * turns the distance and duration into a per-frame acceleration (kept in startX/startY) and a
 * starting per-frame step (kept in velX/velY).
 */
package com.torvetec.lib.effect;

import com.torvetec.lib.display.Displayable;
import com.torvetec.lib.display.EventBus;
import com.torvetec.lib.display.Subscriber;
import com.torvetec.lib.task.TaskQueue;

public final class MoveEffect extends Effect {

	private float startX;
	private float startY;

	private float velX;
	private float velY;

	private int frame;
	private int frameCount;

	private Displayable sprite;
	private Interpolator easing;

	private MoveEffect(Displayable sprite, float startX, float startY,
			float velX, float velY, int duration, Interpolator easing) {
		this.startX = startX;
		this.startY = startY;
		this.frameCount = duration;
		this.sprite = sprite;
		this.velX = velX;
		this.velY = velY;
		this.easing = easing;
		TaskQueue.add(this, (byte) 1);
	}

	public static Subscriber create(Displayable sprite, float targetX,
			float targetY, float duration, byte kind) {
		float[] params = computeParams(sprite, targetX, targetY, duration, kind);
		Interpolator easing = LinearInterpolator.getInstance();
		return new MoveEffect(sprite, params[0], params[1], params[2],
				params[3], (int) params[4], easing);
	}

	// kind: 1 = linear, 2 = ease in, 3 = ease out
	private static float[] computeParams(Displayable sprite, float targetX,
			float targetY, float duration, byte kind) {
		float[] params = new float[5];
		// There are ten frames per unit of duration, rounded up, so 0.5 gives 5. With dX = 50,
		// linear moves 10 per frame, ease in moves 2, 6, 10, 14, 18, and ease out moves 18, 14,
		// 10, 6, 2. An unknown kind leaves all four terms 0.
		float frames = (float) Math.ceil(duration * 10);
		float dX = targetX - sprite.getPosX();
		float dY = targetY - sprite.getPosY();
		params[4] = frames;

		switch (kind) {
		case 1:
			params[0] = 0;
			params[1] = 0;
			params[2] = dX / frames;
			params[3] = dY / frames;
			break;
		case 2:
			params[0] = 2 * dX / (frames * frames);
			params[1] = 2 * dY / (frames * frames);
			params[2] = 0;
			params[3] = 0;
			break;
		case 3:
			params[0] = -2 * dX / (frames * frames);
			params[1] = -2 * dY / (frames * frames);
			params[2] = (dX - .5f * params[0] * frames * frames) / frames;
			params[3] = (dY - .5f * params[1] * frames * frames) / frames;
			break;
		}
		return params;
	}

	/**
	 * Recomputes the move from the sprite's current position and resets frame to 0; it does not
	 * add the effect to TaskQueue again.
	 */
	public final void restart(float targetX, float targetY, float duration,
			byte kind) {
		float[] params = computeParams(sprite, targetX, targetY, duration, kind);
		this.startX = params[0];
		this.startY = params[1];
		this.velX = params[2];
		this.velY = params[3];
		this.frameCount = (int) params[4];
		this.frame = 0;
	}

	@Override
	public final boolean update() {
		++frame;
		// The step goes in as start and the acceleration as delta, giving step + (frame - 0.5) *
		// acceleration.
		final float dX = easing.interpolate(velX, startX, frame);
		final float dY = easing.interpolate(velY, startY, frame);
		sprite.move(dX, dY);

		// Once frameCount reaches 0 the event is dispatched, and the task stays queued only if
		// dispatch returns false.
		return --frameCount > 0 || !EventBus.dispatch(this, 1);
	}
}
