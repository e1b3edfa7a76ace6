/*
 * The game's view. It captures aiming touches on the sea and handles the game's own event ids,
 * passing everything else to the engine's view. Touches reach the cannon only through the static
 * fields, which keep the last position and a pending-press flag. The constructor records the
 * newest instance and creates the fishing form. Events 90, 99 and 100 are handled here and return
 * true; any other id goes to the base handler.
 */
package com.lekoo.Fishing;

import android.content.Context;
import android.view.MotionEvent;

import com.torvetec.fish.FishingView;
import com.torvetec.fish.LoadingScreen;
import com.torvetec.fishing.scene.SoundManager;
import com.torvetec.lib.resource.TimerManager;
import com.torvetec.lib.widget.FormManager;

/**
 * The game's surface: records each touch on the sea for the cannon, and adds the game's events
 * to the engine's.
 */
public class GameView extends com.torvetec.lib.GameView {
	public static GameView instance;
	/** Last touch, in screen pixels; touchDown stays set until the cannon fires. */
	public static float touchX;
	public static float touchY;
	public static boolean touchDown;
	/** Today's date as the daily reward compares it, and whether the first reward was given. */
	public static String today;
	public static boolean firstRewardGiven;

	public FishingView fishingView;

	public GameView(Context context) {
		super(context);
		// Static, so other code can reach the latest view; building a second view replaces it.
		instance = this;
		fishingView = new FishingView();
	}

	public FishingView getFishingView() {
		return fishingView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a touch on the game form's sea, not on one of its buttons or another form, aims and
		// fires.
		if (FormManager.getTop() == fishingView
				&& fishingView.childAt((int) event.getX(), (int) event.getY()) == null) {
			touchX = event.getX();
			touchY = event.getY();
			// Moves and releases only update the position; only a press sets touchDown, and
			// nothing here clears it.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchDown = true;
			}
		}
		// Passed on in every case, so the engine's widgets still get the touch.
		return super.onTouchEvent(event);
	}

	/**
	 * 90 loads the game's sound effects; 99 and 100 open the exit and pause forms on the next
	 * timer tick.
	 */
	@Override
	public boolean handleEvent(int eventId, int eventArg) {
		switch (eventId) {
		case 90:
			// The seven sound effects are handed over in this order.
			SoundManager.loadSounds(new int[] { R.raw.button_click, R.raw.dropcoin, R.raw.flood,
					R.raw.laser_charge, R.raw.laser_shoot, R.raw.levelup, R.raw.unlock });
			return true;
		case 99:
		case 100:
			LoadingScreen.getInstance().requestAction(eventId);
			// A delay of 0 lets the loading screen carry out the requested action from the timer
			// rather than inside this call.
			TimerManager.addTimer(LoadingScreen.getInstance(), 0, (byte) 1);
			return true;
		default:
			return super.handleEvent(eventId, eventArg);
		}
	}
}
