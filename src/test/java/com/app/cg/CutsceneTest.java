package com.app.cg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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
		Device device = new Device();
		device.startGame();
		device.waitMs(2500);
		TorvetecActivity.gameView.handleEvent(4, 0);
		device.waitMs(1500);
		assertEquals("cg", Player.top().componentName);
		device.shot("cutscene");
		// waits at the clickable fish
		assertEquals("cg", Player.top().componentName);
		device.tap(240, 80);
		device.waitMs(1000);
		device.shot("cutscene2");
		device.waitMs(3500);
		assertEquals("main", Player.top().componentName);
	}
}
