/*
 * Checks the daily reward that Start offers: the first run gives 500 gold, the same day gives
 * nothing, the next day gives 1000, and a later reward state gives 3000. Each new day is set up by
 * writing timerArr, and for the last case dayRewardJudgeState, into Prefs before Start is tapped
 * again. The gold is checked as a running total across the claims.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;

import com.torvetec.lib.resource.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyRewardTest {
	/** Claims the reward on show: the gold popup shows the amount and the gold is saved. */
	private static void claim(Player player, String amount, int gold) throws Exception {
		player.tapOn("rewardclaim");
		player.waitFor("goldgetbox");
		assertEquals(amount, Probe.text(player.find("goldgetlabel")));
		assertEquals(gold, Prefs.getInt("fishGold"));
		player.tapOn("goldgetok");
		// The popup closes onto the island select, the screen startAgain begins from.
		player.waitFor("select");
	}

	/** From the island select back to the main menu, then Start again. */
	private static void startAgain(Player player, String expected) throws Exception {
		player.tapOn("selectback");
		player.waitFor("main");
		player.tapOn("gamestart");
		// Passing "select" asserts that no reward box came up.
		player.waitFor(expected);
	}

	private static String today() {
		// Today's date as yyyy-MM-dd, the form in which the test writes timerArr.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void firstRunAndNextDayEachGiveTheirGold() throws Exception {
		Player player = new Player();
		player.toMain();
		player.tapOn("gamestart");
		player.waitFor("dayreward");
		// Frame 2 marks the slot of the day being given: the first slot here and the second slot
		// the next day.
		assertEquals(2, Probe.frame(player.find("rewardone")));
		assertEquals(0, Probe.frame(player.find("rewardtwo")));
		claim(player, "500", 500);

		// the same day again: no reward
		startAgain(player, "select");

		// the next day has come
		Prefs.putString("timerArr", today());
		startAgain(player, "dayreward");
		assertEquals(1, Probe.frame(player.find("rewardone")));
		assertEquals(2, Probe.frame(player.find("rewardtwo")));
		// 500 from the first day plus 1000 gives 1500.
		claim(player, "1000", 1500);

		// from the sixth day on, each day gives the fifth day's gold
		Prefs.putInt("dayRewardJudgeState", 4);
		Prefs.putString("timerArr", today());
		startAgain(player, "dayreward");
		// 1500 plus 3000 gives 4500.
		claim(player, "3000", 4500);
		startAgain(player, "select");
	}
}
