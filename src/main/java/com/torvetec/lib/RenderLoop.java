/*
 * Runs the frame loop on its own thread between surfaceCreated and surfaceDestroyed. Each pass
 * clears the canvas, clips it to the play area, flushes queued tasks, has FormManager draw and
 * posts the canvas, then sleeps out the rest of the frame.
 */
package com.torvetec.lib;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.torvetec.lib.task.TaskQueue;
import com.torvetec.lib.widget.FormManager;

final class RenderLoop implements Runnable {
	/**
	 * Volatile so that stop() called from the UI thread is seen by the loop thread; the loop ends
	 * after its current frame.
	 */
	private volatile boolean running;
	private SurfaceHolder holder;
	final GameView gameView;

	RenderLoop(GameView gameView) {
		this.gameView = gameView;
	}

	public final void stop() {
		this.running = false;
	}

	public final void start(SurfaceHolder surfaceHolder) {
		this.holder = surfaceHolder;
		this.running = true;
		new Thread(this).start();
	}

	@Override
	public final void run() {
		Canvas canvas = null;
		long time = 0L;
		while (this.running) {
			time = SystemClock.elapsedRealtime();
			try {
				canvas = holder.lockCanvas();
				// The canvas is cleared before clipping, so the margins outside clipRect are
				// painted black too.
				canvas.drawColor(Color.BLACK);
				canvas.clipRect(gameView.clipRect);
				canvas.setDrawFilter(gameView.drawFilter);
				TaskQueue.flush();
				FormManager.draw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
			// keeps each frame at 50 ms at least
			time = 50L - (SystemClock.elapsedRealtime() - time);
			// Example: a 20 ms frame leaves 30, so the thread sleeps 30 ms; a 70 ms frame gives
			// -20, and the loop continues at once.
			if (time > 0L)
				try {
					Thread.sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	}
}
