/*
 * Loads a list of sound files into one SoundPool, then plays or frees them by index. loadAll must
 * run first; until then both id arrays are empty and any index throws. load keeps the stream id of
 * each play so that unload can stop that stream before freeing the sample.
 */
package com.app.gfx.core.tile;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

/**
 * The scene's sounds: loadAll puts them in a sound pool, load plays one by its index and unload
 * stops it and frees it.
 */
public final class ImageLoader {
	private final Activity activity;
	/**
	 * At most four sounds play at once, on the music stream.
	 */
	private final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private int[] sampleIds = new int[0];
	private int[] streamIds = new int[0];

	public ImageLoader(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A sound that cannot be opened is logged and stays silent.
	 */
	public final void loadAll(String folder, String[] names) {
		sampleIds = new int[names.length];
		streamIds = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			try {
				// A failed load leaves that sample id at 0.
				sampleIds[i] = pool.load(activity.getAssets().openFd(folder + names[i]), 1);
			} catch (IOException e) {
				Log.e("ImageLoader", "no sound " + names[i], e);
			}
		}
	}

	public final void load(int id) {
		// Plays at full volume on both sides, with priority 1, no loop and normal rate.
		streamIds[id] = pool.play(sampleIds[id], 1.0F, 1.0F, 1, 0, 1.0F);
	}

	public final void unload(int id) {
		pool.stop(streamIds[id]);
		pool.unload(sampleIds[id]);
	}
}
