/*
 * Checks how the back key and the activity's own pause and resume move between forms, and which ad
 * names JoyAd.shown records along the way. The back key goes through Device.back to the activity,
 * while pause and resume call the Robolectric controller directly.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.letang.adunion.JoyAd;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.resource.TimerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifecycleTest {
	@Test
	public void backKeyAndPauseResume() throws Exception {
		Player player = new Player();
		player.toMain();
		player.device.waitMs(2500);
		// 2.5 s gives the main menu time to show its start ad.
		assertTrue(JoyAd.shown.contains("gamestart"));

		// back closes a popup, asks before leaving the main menu, and leaves the island select
		player.tapOn("gamehelp");
		player.waitFor("help");
		// Back returns from a popup to the main menu, and from the main menu it opens the exit
		// form.
		player.device.back();
		player.waitFor("main");
		player.device.back();
		player.waitFor("exit");
		assertTrue(JoyAd.shown.contains("gameexit"));
		player.tapOn("exitstay");
		player.waitFor("main");
		player.toSelect();
		player.device.back();
		player.waitFor("main");

		// the back key at sea pauses the game behind the pause form, with its ad
		player.toSelect();
		player.tapOn("bay");
		player.waitFor("gameform");
		player.device.back();
		player.waitFor("pause");
		assertTrue(JoyAd.shown.contains("gamepause"));
		player.tapOn("pausecontinue");
		player.waitFor("gameform");

		// the activity's pause stops timers and music, saves and opens the pause form
		RuntimeEnvironment.getApplication().deleteFile(TorvetecConfig.CONF_DATA_FILE);
		// The config file was deleted just before, so its existence after this call shows that
		// pause wrote it.
		player.device.controller.pause();
		// TimerManager's private paused flag is read through Probe.
		assertTrue((Boolean) Probe.field(null, TimerManager.class, "paused"));
		assertFalse(Probe.musicPlaying());
		assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath(TorvetecConfig.CONF_DATA_FILE).exists());
		assertEquals("pause", player.topName());
		// Resume restarts the timers and shows the resume ad but leaves the pause form up; music
		// only comes back after continue.
		player.device.controller.resume();
		assertFalse((Boolean) Probe.field(null, TimerManager.class, "paused"));
		assertTrue(JoyAd.shown.contains("resume"));
		player.tapOn("pausecontinue");
		player.waitFor("gameform");
		assertTrue(Probe.musicPlaying());
	}
}
