package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvetec.lib.widget.Component;
import com.torvetec.lib.widget.FormManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void splashThenMainMenuWithMusic() throws Exception {
		Player player = new Player();
		player.device.startGame();
		assertEquals("splash", player.topName());
		player.waitFor("main");
		assertTrue(Probe.musicPlaying());

		// the next form loads behind the loading form, whose bar counts its pictures
		player.tapOn("gamestart");
		player.waitFor("dayreward");
		Component loading = (Component) Probe.field(null, FormManager.class, "loadingForm");
		Component bar = loading.findChild("progress");
		assertEquals("100", Probe.text(bar.findChild("label")));
		assertEquals(bar.posX, bar.findChild("bar").posX, 0.5);
	}
}
