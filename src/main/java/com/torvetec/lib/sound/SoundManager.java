/*
 * Holds the music and sound switches, read from Prefs under "on" and "sndon", together with the
 * shared audio objects. init must run after Prefs.load, because it reads those keys.
 */
package com.torvetec.lib.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.resource.Prefs;

import java.util.HashMap;

public final class SoundManager {

	public static boolean soundOn;
	public static boolean musicOn;

	private static Context context;
	private static SoundPool soundPool;
	private static MediaPlayer musicPlayer;
	private static HashMap soundCache;
	private static boolean ready;

	public static void pauseMusic() {
		if (musicPlayer != null) {
			musicPlayer.pause();
		}
	}

	public static void init(Context ctx) {
		context = ctx;
		if (Prefs.hasBoolean("on")) {
			musicOn = Prefs.getBoolean("on");
		} else {
			// A missing key defaults to on and is written back to Prefs; it reaches storage only
			// when Prefs.save runs.
			musicOn = true;
			Prefs.putBoolean("on", musicOn);
		}

		if (Prefs.hasBoolean("sndon")) {
			soundOn = Prefs.getBoolean("sndon");
		} else {
			soundOn = true;
			Prefs.putBoolean("sndon", soundOn);
		}

		if (musicOn || soundOn) {
			// The pool exists only when music or sound is on.
			soundPool = new SoundPool(TorvetecConfig.CONF_MAX_SND_COUNT, AudioManager.STREAM_MUSIC, 0);
			soundCache = new HashMap(TorvetecConfig.CONF_MAX_SND_COUNT);
			TorvetecActivity.instance.postMessageId(16);
			ready = true;
		} else {
			ready = false;
		}
	}

	public static void playMusic() {
		if (musicOn && musicPlayer != null) {
			// Does nothing while music is off or no player exists.
			musicPlayer.start();
		}
	}
}
