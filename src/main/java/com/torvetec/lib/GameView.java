/*
 * Hosts the game's drawing surface and turns lifecycle and input into form actions. Surface
 * callbacks start and stop a RenderLoop. Touches go to the gesture detector first and then to
 * FormManager. handleEvent maps numeric event ids from the activity and its helpers to splash,
 * loading, pause, exit and save actions. The scene field links event 3, which starts
 * LoadMainThread, with event 5, which waits for that thread's result and pushes it.
 */
package com.torvetec.lib;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.torvetec.lib.resource.Prefs;
import com.torvetec.lib.widget.Component;
import com.torvetec.lib.widget.FormManager;
import com.torvetec.lib.widget.ScaledView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	protected volatile Component scene;
	private RenderLoop renderer;
	protected PaintFlagsDrawFilter drawFilter;
	RectF clipRect;
	protected GestureDetector gestureDetector;
	public static Matrix matrix = new Matrix();

	public GameView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setLongClickable(true);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		// Play area inset by the activity margins. It is read once here, so later changes to the
		// config size or the margins don't move it.
		clipRect = new RectF(TorvetecActivity.marginX,
				TorvetecActivity.marginY, TorvetecConfig.CONF_SCREEN_WIDTH
						- TorvetecActivity.marginX,
				TorvetecConfig.CONF_SCREEN_HEIGHT
						- TorvetecActivity.marginY);
		gestureDetector = new GestureDetector(context,
				new GestureListenerDispatcher());
		// The touch listener feeds the gesture detector before onTouchEvent runs.
		setOnTouchListener(new TouchListener(this));
		getHolder().addCallback(this);
	}

	/**
	 * Hook run by event 8, which the activity sends on resume; it is empty here so subclasses can
	 * override it.
	 */
	protected void onReset() {
	}

	/**
	 * Returns false only for ids outside 1 to 8. Event 3 must come before event 5, or event 5
	 * waits with no loader running.
	 */
	public boolean handleEvent(int eventId, int eventArg) {
		boolean handled = true;
		switch (eventId) {
		case 5:
			// waits until LoadMainThread has built the main scene
			while (scene == null) {
				System.out.println("_main is null... in function enterWorld");
			}
			if (TorvetecActivity.hasFlag(1)) {
				FormManager.closeByName("splash");
			}
			FormManager.push(scene);
			// Cleared so the scene is pushed only once; a later event 5 would wait for a new load.
			scene = null;
			break;
		case 3:
			if (TorvetecActivity.hasFlag(1)) {
				FormManager.open(null, "splash",
						new Object[0]);
			}
			new LoadMainThread(this).start();
			break;
		case 2:
			if (TorvetecActivity.hasFlag(64)) {
				Prefs.save();
				FormManager.open(null,
						TorvetecActivity.pauseEvent, new Object[0]);
			}
			break;
		case 8:
			onReset();
			break;
		case 6:
			FormManager.closeByName("cg");
			break;
		case 1:
			FormManager.open(null, "exit",
					new Object[0]);
			break;
		case 7:
			Prefs.save();
			break;
		case 4:
			FormManager.push(new ScaledView());
			break;
		default:
			handled = false;
		}
		return handled;
	}

	/**
	 * Only the back key is consumed; other keys return false so default handling applies.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FormManager.closeTopIfDone();
			result = true;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		FormManager.dispatchTouch(event);
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int code, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		renderer = new RenderLoop(this);
		renderer.start(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		renderer.stop();
	}
}
