/*
 * Walks the sea screen's controls in one game: buying a locked cannon first with too little gold
 * and then with enough, the bet buttons, the gift, the reward hint bar, and the pause form with
 * its sound, help, continue and back buttons. Each step starts from the game form and returns to
 * it, so the steps must run in this order, and gold is written into Prefs before each step that
 * depends on it.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvetec.fish.FishingView;
import com.torvetec.fishing.scene.GameScene;
import com.torvetec.fishing.scene.SoundManager;
import com.torvetec.lib.resource.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlsTest {
	@Test
	public void cannonsBetGiftHintAndPause() throws Exception {
		Player player = new Player();
		player.toSea();

		// a locked cannon: its box, then the price, then not enough gold
		Prefs.putInt("fishGold", 500);
		player.tapOn("cannon2");
		player.waitFor("gunbox");
		assertEquals(0, Probe.frame(player.find("gunboxbglabel")));
		player.tapOn("gunboxunlock");
		player.waitFor("moreneedbox");
		assertEquals("3000", Probe.text(player.find("moreneedboxlabel")));
		player.tapOn("morebuy");
		player.waitFor("notenoughbox");
		player.tapOn("notenoughclose");
		player.waitFor("gameform");
		// Index 1 of the unlock array belongs to cannon2, and it stays locked after the failed
		// purchase.
		assertEquals(0, ((int[]) Prefs.getObject("isCannonUnlockArr"))[1]);

		// with enough gold the cannon is bought and taken
		Prefs.putInt("fishGold", 5000);
		player.tapOn("cannon2");
		player.waitFor("gunbox");
		player.tapOn("gunboxunlock");
		player.waitFor("moreneedbox");
		player.tapOn("morebuy");
		player.waitFor("gameform");
		// 5000 less the 3000 price shown in the box leaves 2000.
		assertEquals(2000, Prefs.getInt("fishGold"));
		assertEquals(1, ((int[]) Prefs.getObject("isCannonUnlockArr"))[1]);
		assertEquals(1, Probe.frame(player.find("cannon2")));
		player.tapOn("cannon2");
		// Cannons are counted from 0, so cannon2 selects index 1.
		assertEquals(1, GameScene.selectedCannon);

		// the bet wraps around at both ends
		player.tapOn("btnreduce");
		// Reduce wraps from the starting index 0 to 6, the top index, and add wraps from 6 back to
		// 0, so there are seven bet levels.
		assertEquals(6, FishingView.levelIndex);
		player.tapOn("btnadd");
		assertEquals(0, FishingView.levelIndex);

		// the first gift gives 1000 gold
		int gold = Prefs.getInt("fishGold");
		// The gold read just before this tap is the baseline, so the gift is checked as a
		// difference and not as a fixed total.
		player.tapOn("gamegift");
		player.waitFor("goldgetbox");
		assertEquals("1000", Probe.text(player.find("goldgetlabel")));
		assertEquals(gold + 1000, Prefs.getInt("fishGold"));
		player.tapOn("goldgetok");
		player.waitFor("gameform");

		// the hint bar a big catch shows slides away when tapped
		GameScene.rewardHintBar.setScore(2, 50);
		// Places the bar on screen at x 20 so the tap lands on it; a negative posX after 300 ms
		// means it has slid off the left edge.
		GameScene.rewardHintBar.setPos(20, 150);
		player.tapOn("rewardhint");
		player.device.waitMs(300);
		assertTrue(GameScene.rewardHintBar.posX < 0);

		// pause stops the music and continue plays it again; then sound, help, continue, back to
		// the islands
		assertTrue(Probe.musicPlaying());
		player.tapOn("gameformpause");
		player.waitFor("gamepause");
		// The scene's sceneActive flag is off while the pause form is up, and it is checked again
		// after help and continue.
		assertFalse(FishingView.sceneActive);
		assertFalse(Probe.musicPlaying());
		player.tapOn("gamecontinue2");
		player.waitFor("gameform");
		assertTrue(Probe.musicPlaying());
		player.tapOn("gameformpause");
		player.waitFor("gamepause");
		player.tapOn("gamepausesound");
		assertFalse(SoundManager.musicOn);
		// The sound button shows frame 1 while music is off.
		assertEquals(1, Probe.frame(player.find("gamepausesound")));
		player.tapOn("gamepausehelp");
		player.waitFor("help");
		player.tapOn("helpclose");
		player.waitFor("gamepause");
		player.tapOn("gamecontinue2");
		player.waitFor("gameform");
		assertTrue(FishingView.sceneActive);
		player.tapOn("gameformpause");
		player.waitFor("gamepause");
		player.tapOn("gamepauseback");
		player.waitFor("select");
	}
}
