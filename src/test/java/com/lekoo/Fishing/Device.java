/*
 * Stands in for a device's screen, touch and clock so the game runs under Robolectric. start
 * launches the activity and hands this object to the game view as its SurfaceHolder. From then on
 * the game draws each frame through lockCanvas and unlockCanvasAndPost, and frame returns the last
 * one posted. tap and back feed input, and waitMs lets real time and looper time pass together;
 * every other call relies on that for the game to react.
 */
package com.lekoo.Fishing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;


import com.torvetec.lib.TorvetecActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device for the app under Robolectric: a 480x320 screen whose surface is a bitmap,
 * taps, the back key and the passing of time. It holds no logic of the game.
 */
public final class Device implements SurfaceHolder {
	/**
	 * Matches the w480dp-h320dp mdpi qualifiers the tests run under, where one dp is one pixel, so
	 * tap coordinates and button positions share this bitmap's space.
	 */
	public static final int WIDTH = 480;
	public static final int HEIGHT = 320;
	/**
	 * The game draws into drawing, and only a post copies it into screen, so frame never returns a
	 * half-drawn frame.
	 */
	private final Bitmap drawing = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private int toastsSeen;
	private int dialogsSeen;
	/**
	 * Set by start; back and frame read it, so start must be called first.
	 */
	public ActivityController<? extends Activity> controller;

	/** Starts the activity as the launcher would, with its permissions and the host's media. */
	public <T extends Activity> T start(Class<T> activityClass, Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		// Grants every permission the manifest requests, as an installed app would hold them.
		shadowOf(app).grantPermissions(permissions);
		// Gives every media source a length of 1000 ms and no preparation delay, so the game's
		// music can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		intent.setClass(app, activityClass);
		ActivityController<T> started = Robolectric.buildActivity(activityClass, intent).setup();
		controller = started;
		if (TorvetecActivity.gameView != null && started.get() instanceof TorvetecActivity) {
			TorvetecActivity.gameView.requestFocus();
			// No real surface exists to report itself, so the game's view is given this holder
			// directly.
			TorvetecActivity.gameView.surfaceCreated(this);
		}
		return started.get();
	}

	public AppActivity startGame() throws Exception {
		return start(AppActivity.class, new Intent());
	}

	/** Lets ms of real time pass, running the main looper's messages as they fall due. */
	public void waitMs(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			Thread.sleep(10);
			// Each round sleeps 10 ms of wall time and advances the paused main looper by the same
			// 10 ms, so game threads and posted messages see about the same clock. waitMs(60)
			// makes about six rounds, and even 0 makes one.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		} while (System.currentTimeMillis() < end);
	}

	public void tap(int x, int y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		TorvetecActivity.gameView.dispatchTouchEvent(down);
		// The pause between down and up lets the game's loop see the press before the release.
		waitMs(60);
		MotionEvent up = MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0);
		TorvetecActivity.gameView.dispatchTouchEvent(up);
		waitMs(60);
	}

	public void back() throws InterruptedException {
		Activity activity = controller.get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitMs(60);
	}

	/** The last frame the game posted, or the window of another activity as it is drawn now. */
	public synchronized Bitmap frame() {
		// Other activities have no game surface, so their window is drawn fresh into a bitmap of
		// its own size.
		if (!(controller.get() instanceof TorvetecActivity)) {
			android.view.View window = controller.get().getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(shot));
			return shot;
		}
		// An immutable copy, taken under the same lock as the post, so later frames do not change
		// a bitmap the test holds.
		return screen.copy(Bitmap.Config.ARGB_8888, false);
	}

	public void shot(String name) throws IOException {
		File file = new File("target/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shot " + file.getAbsolutePath());
	}

	/** Prints the toasts and dialogs shown since the last call. */
	public void report() {
		// The counts in toastsSeen and dialogsSeen make each toast and each dialog print only
		// once.
		if (toastsSeen < ShadowToast.shownToastCount()) {
			toastsSeen = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			System.out.println("dialog: " + dialogs.get(dialogsSeen));
		}
	}

	@Override
	public Canvas lockCanvas() {
		// The dirty rectangle is ignored, and the canvas always covers the whole drawing bitmap.
		return new Canvas(drawing);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public synchronized void unlockCanvasAndPost(Canvas canvas) {
		// The canvas passed in is not used; drawing is copied whole into screen.
		new Canvas(screen).drawBitmap(drawing, 0, 0, null);
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}

	@Override
	public Surface getSurface() {
		// No Surface backs this holder, so the game can draw only through the canvas methods.
		return null;
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, WIDTH, HEIGHT);
	}
}
