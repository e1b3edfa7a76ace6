/*
 * Drives the scene that game event 4 opens over the main menu and checks it by one pixel: the
 * scene's background covers the menu, the scene stays until its fish is tapped, and the menu's
 * pixel returns once the main form is back.
 */
package com.app.cg;

import static org.junit.Assert.assertEquals;

import com.lekoo.Fishing.Player;
import com.lekoo.Fishing.Device;
import com.torvetec.lib.TorvetecActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutsceneTest {
	@Test
	public void eventFourPlaysTheSceneUntilItsEnd() throws Exception {
		Player player = new Player();
		Device device = player.device;
		player.toMain();
		// Read before the event, so the last assertion compares against the menu as it was.
		int menu = device.frame().getPixel(20, 200);
		TorvetecActivity.gameView.handleEvent(4, 0);
		device.waitMs(1500);
		// the scene's background is drawn over the menu, and it waits at the clickable fish
		assertEquals("cg", Player.top().componentName);
		assertEquals(CgPlayer.rgb565ToArgb((short) 0x1A5F), device.frame().getPixel(20, 200));
		device.tap(240, 80);
		player.waitFor("main");
		device.waitMs(200);
		assertEquals(menu, device.frame().getPixel(20, 200));
	}
}
