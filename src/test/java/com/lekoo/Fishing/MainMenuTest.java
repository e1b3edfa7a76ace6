/*
 * Taps each button of the main menu and checks its effect: the sound switch, the help pages, the
 * intro picture, the link to more games, the exit form, and Start, which on a first run shows the
 * daily reward.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvetec.fishing.scene.GameScene;
import com.torvetec.fishing.scene.SoundManager;
import com.torvetec.lib.display.Texture;
import com.torvetec.lib.resource.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {
	@Test
	public void eachButtonOfTheMainMenuDoesItsJob() throws Exception {
		Player player = new Player();
		AppActivity activity = player.toMain();

		// One tap turns both music and sound off and saves "on" as false; the button shows frame 1
		// while off.
		player.tapOn("gamesound");
		assertFalse(SoundManager.musicOn);
		assertFalse(SoundManager.soundOn);
		assertFalse(Prefs.getBoolean("on"));
		assertEquals(1, Probe.frame(player.find("gamesound")));
		player.tapOn("gamesound");
		// The second tap turns music back on, and it plays at once.
		assertTrue(SoundManager.musicOn && Probe.musicPlaying());
		assertEquals(0, Probe.frame(player.find("gamesound")));

		player.tapOn("gamehelp");
		player.waitFor("help");
		player.tapOn("helprightbtn");
		assertEquals(1, Probe.frame(player.find("helpbg")));
		player.tapOn("helpleftbtn");
		player.tapOn("helpleftbtn");
		// From page 0, right goes to 1, then left twice wraps from 0 to 4, so help has five pages.
		assertEquals(4, Probe.frame(player.find("helpbg")));
		player.tapOn("helpclose");
		player.waitFor("main");

		Texture before = GameScene.introLabel.texture;
		player.tapOn("picture");
		// Compared by identity: the tap puts a different texture object on the intro label.
		assertNotSame(before, GameScene.introLabel.texture);

		player.tapOn("moregames");
		Intent link = shadowOf(activity).getNextStartedActivity();
		// Robolectric records the started intent instead of opening it.
		assertEquals(Intent.ACTION_VIEW, link.getAction());

		player.tapOn("gameexit");
		player.waitFor("exit");
		// The exit form stops the music, and staying starts it again.
		assertFalse(Probe.musicPlaying());
		player.tapOn("exitstay");
		player.waitFor("main");
		assertTrue(Probe.musicPlaying());

		player.tapOn("gamestart");
		player.waitFor("dayreward");
		player.tapOn("rewardclose");
		player.waitFor("select");
	}
}
