/*
 * Plays the sea's money and catching rules in one game on the bay island: the idle gold gift, a
 * fish following its path, what a shot costs, that a shot needs gold, the laser kill paying gold
 * and experience, and the formation's price. The sea's timer is suspended and its list cleared, so
 * the gold changes only through the test's own steps. Each step sets the gold it starts from.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torvetec.fish.Bullet;
import com.torvetec.fish.Fish;
import com.torvetec.fish.FishFactory;
import com.torvetec.fish.FishWaveManager;
import com.torvetec.fish.FishingView;
import com.torvetec.fishing.scene.GameScene;
import com.torvetec.lib.resource.Prefs;
import com.torvetec.lib.resource.TimerManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FishingTest {
	@Test
	public void shotsCostGoldAndCaughtFishPayGoldAndExperience() throws Exception {
		Player player = new Player();
		player.toMain();
		Prefs.putBoolean("gameFirstEnter", true);
		player.toSelect();
		Prefs.putInt("fishGold", 100);
		player.tapOn("bay");
		player.waitFor("gameform");
		// 2.5 s lets the first fish arrive, which the next line checks.
		player.device.waitMs(2500);
		assertFalse(FishingView.fishes.isEmpty());

		// below 1000 gold the sea gives 10 gold when the countdown ends
		FishingView.goldCountdown = 0;
		player.device.waitMs(1100);
		// 100 plus the 10 gold gift gives 110.
		assertEquals(110, Prefs.getInt("fishGold"));

		// the sea is emptied and kept empty, so that only the shots change the gold
		TimerManager.suspendTimer(FishingView.timerId);
		synchronized (FishingView.fishes) {
			FishingView.fishes.clear();
		}

		// a wave's fish follows its own path: each straight segment lasts its count of frames,
		// and another fish's shorter path leaves it alone
		Fish leader = FishFactory.createFish(1, 17, 240, 160);
		Fish other = FishFactory.createFish(1, 17, 240, 160);
		synchronized (FishingView.fishes) {
			// Cleared again after the two fish are made, so only the loop below moves them.
			FishingView.fishes.clear();
		}
		leader.startMove(1, 0);
		leader.setPath(new JSONArray("[3,3,3]"), new JSONArray("[0,0,0]"));
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 5; i++) {
			leader.drawAndMove(canvas);
		}
		// After 5 frames along segments of 3 frames each, the leader is on its second segment,
		// index 1.
		assertEquals(1, Probe.field(leader, Fish.class, "pathIndex"));
		for (int i = 0; i < 4; i++) {
			leader.drawAndMove(canvas);
		}
		other.setPath(new JSONArray("[3]"), new JSONArray("[0]"));
		leader.drawAndMove(canvas);
		// After 10 frames it is on its third segment. The one-segment path given to other just
		// before did not shorten the leader's, so each fish keeps its own path.
		assertEquals(2, Probe.field(leader, Fish.class, "pathIndex"));
		// a tap on a button fires nothing; a shot at bet level 2 costs 2 gold and its net opens
		// where it leaves the field
		int gold = Prefs.getInt("fishGold");
		player.tapOn("btnadd");
		// The tap on add moves the bet from index 0 to 1, the bet level 2 that costs 2 gold.
		assertEquals(1, FishingView.levelIndex);
		player.device.waitMs(400);
		// The gold is unchanged, so the tap on the button fired no shot.
		assertEquals(gold, Prefs.getInt("fishGold"));
		// A tap at 240,60, away from the buttons, fires a shot.
		player.device.tap(240, 60);
		player.device.waitMs(500);
		assertEquals(gold - 2, Prefs.getInt("fishGold"));
		assertEquals(19, Bullet.power);
		// By now the bullet may already have become a net, so either list being non-empty passes.
		assertFalse(FishingView.nets.isEmpty() && FishingView.bullets.isEmpty());

		// a shot with too little gold fires nothing
		Prefs.putInt("fishGold", 1);
		player.device.waitMs(400);
		int shots = FishingView.bullets.size();
		player.device.tap(240, 60);
		player.device.waitMs(300);
		assertEquals(1, Prefs.getInt("fishGold"));
		// With 1 gold, less than the 2 a shot costs, neither the gold nor the bullet count
		// changes.
		assertEquals(shots, FishingView.bullets.size());

		// the charged laser kills the fish in front of the cannon: it pays its price and the
		// experience makes a new level
		Prefs.putInt("fishGold", 100);
		// With 1600 experience already stored, the fish's experience is enough to reach level 2.
		Prefs.putInt("currentLevelExp", 1600);
		FishingView.addCharge(9000);
		assertTrue(FishingView.laserMode);
		// the laser can fire once 40 frames have been drawn
		for (int i = 0; i < 100 && (Integer) Probe.field(null, FishingView.class, "laserTimer") < 45; i++) {
			// Polls for up to 10 s, until laserTimer reaches 45.
			player.device.waitMs(100);
		}
		// The fish sits at x 170, and the tap at x 170 aims the laser straight at it.
		Fish fish = FishFactory.createFish(0, 17, 170, 150);
		player.device.tap(170, 60);
		player.device.waitMs(1500);
		assertFalse(FishingView.fishes.contains(fish));
		// 100 gold plus the 40 the fish pays.
		assertEquals(140, Prefs.getInt("fishGold"));
		assertEquals(2, Prefs.getInt("roleLevel"));
		assertEquals("2", Probe.text(GameScene.currentLevelLabel));
		// The progress label has been brought onto the screen, above y 320.
		assertTrue(GameScene.proColorLabel.posY < 320);

		// the formation costs 150 gold and starts a wave
		Prefs.putInt("fishGold", 2000);
		player.device.waitMs(400);
		player.tapOn("gameformation");
		player.device.waitMs(400);
		// 2000 less the 150 the formation costs.
		assertEquals(1850, Prefs.getInt("fishGold"));
		assertTrue(FishWaveManager.running);
	}
}
