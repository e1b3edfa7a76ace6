/*
 * Saves progress, leaves the sea and then the activity, starts a new activity, and checks that the
 * progress is read back. Gold, level, experience and the unlock array are written to Prefs
 * directly while at sea. The claimed daily reward and the sound switched off at the pause form
 * come from the game's own buttons.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torvetec.fishing.scene.GameScene;
import com.torvetec.lib.resource.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersistenceTest {
	@Test
	public void progressIsThereAfterARestart() throws Exception {
		Player player = new Player();
		player.toMain();
		player.tapOn("gamestart");
		player.waitFor("dayreward");
		player.tapOn("rewardclaim");
		player.waitFor("goldgetbox");
		player.tapOn("goldgetok");
		player.tapOn("bay");
		player.waitFor("gameform");
		Prefs.putInt("fishGold", 4321);
		Prefs.putInt("roleLevel", 3);
		Prefs.putInt("currentLevelExp", 77);
		Prefs.putObject("isCannonUnlockArr", new int[] { 1, 1, 0, 0 });
		player.tapOn("gameformpause");
		player.waitFor("gamepause");
		player.tapOn("gamepausesound");
		player.tapOn("gamepauseback");
		player.waitFor("select");
		player.tapOn("selectback");
		player.waitFor("main");
		// the main menu switches the sound on again, but the saved switches are off
		Prefs.load();
		assertFalse(Prefs.getBoolean("on"));
		assertFalse(Prefs.getBoolean("sndon"));
		// The first activity is fully destroyed before the second one starts.
		player.device.controller.pause().stop().destroy();

		Player again = new Player();
		again.toMain();
		again.toSelect();
		again.tapOn("bay");
		again.waitFor("gameform");
		assertEquals("4321", Probe.text(GameScene.totalGoldLabel));
		assertEquals("3", Probe.text(GameScene.currentLevelLabel));
		assertEquals("77", Probe.text(GameScene.currentExpLabel));
		// Index 1 of the saved array was 1, so cannon2 shows as unlocked.
		assertEquals(1, Probe.frame(again.find("cannon2")));
		assertEquals(0, Prefs.getInt("dayRewardJudgeState"));
		// These values come from the first-day claim made before the restart.
		assertEquals(2, ((int[]) Prefs.getObject("dayRewardJudgeArr"))[0]);
	}
}
