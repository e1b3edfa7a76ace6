/*
 * Reads private fields of the game by reflection, so tests can check the frame, action and text of
 * a component's texture and the music player's state without changing the game.
 */
package com.lekoo.Fishing;

import android.media.MediaPlayer;

import com.torvetec.fishing.scene.SoundManager;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.display.TextTexture;
import com.torvetec.lib.widget.Component;

import java.lang.reflect.Field;

/**
 * Reads what a player sees and hears that the game keeps private: a picture's frame, a label's
 * words, whether music plays.
 */
public final class Probe {
	static Object field(Object owner, Class<?> type, String name) throws Exception {
		// getDeclaredField finds only fields declared by the given type itself, so the class
		// passed must be the declaring one; owner is null for a static field.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public static int frame(Component component) throws Exception {
		// The field is a short, and the texture must be a FrameAnimation.
		return (Short) field(component.texture, FrameAnimation.class, "frame");
	}

	public static int action(Component component) throws Exception {
		return (Short) field(component.texture, FrameAnimation.class, "sequence");
	}

	public static String text(Component component) throws Exception {
		return (String) field(component.texture, TextTexture.class, "text");
	}

	public static boolean musicPlaying() throws Exception {
		MediaPlayer player = (MediaPlayer) field(null, SoundManager.class, "musicPlayer");
		// If no music player exists yet, music counts as not playing.
		return player != null && player.isPlaying();
	}
}
