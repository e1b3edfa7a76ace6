/*
 * Checks how the island select screen gates an island by role level and then by gold. Below level
 * 5 the level box appears. At level 5 with 1999 gold the buy fails and the gold is kept. With 2500
 * the buy takes 2000, marks the island unlocked and lets it be played. Leaving to the main menu
 * must leave the config data file written.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;

import com.torvetec.fishing.scene.GameScene;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.resource.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectTest {
	@Test
	public void islandsOpenByLevelAndGold() throws Exception {
		Player player = new Player();
		player.toMain();
		player.toSelect();

		player.tapOn("maldives");
		player.waitFor("levelneedbox");
		assertEquals("5", Probe.text(player.find("leveluptolabel")));
		player.tapOn("levelneedok");
		player.waitFor("select");

		// Prefs are written directly while the select form shows, so the next tap reads the new
		// level and gold.
		Prefs.putInt("roleLevel", 5);
		Prefs.putInt("fishGold", 1999);
		player.tapOn("maldives");
		player.waitFor("islandunclockbox");
		assertEquals("2000", Probe.text(player.find("lockislandlabel")));
		player.tapOn("islandbuy");
		player.waitFor("notenoughbox");
		assertEquals(1999, Prefs.getInt("fishGold"));
		player.tapOn("notenoughclose");
		player.waitFor("select");

		// 2500 minus the 2000 price gives the 500 checked after the buy.
		Prefs.putInt("fishGold", 2500);
		player.tapOn("maldives");
		player.waitFor("islandunclockbox");
		player.tapOn("islandbuy");
		player.waitFor("select");
		assertEquals(500, Prefs.getInt("fishGold"));
		// Index 1 of the unlock array is the island just bought. The same index becomes
		// GameScene.selectedIsland once it is played, and its button shows frame 1.
		assertEquals(1, ((int[]) Prefs.getObject("isSceneUnlockArr"))[1]);
		assertEquals(1, Probe.frame(player.find("maldives")));

		player.tapOn("maldives");
		player.waitFor("gameform");
		assertEquals(1, GameScene.selectedIsland);
		player.tapOn("gameback");
		player.waitFor("select");

		player.tapOn("selectback");
		player.waitFor("main");
		assertEquals(true, RuntimeEnvironment.getApplication().getFileStreamPath(TorvetecConfig.CONF_DATA_FILE).exists());
	}
}
