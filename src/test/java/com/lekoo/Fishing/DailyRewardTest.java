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
	@Test
	public void firstRunAndNextDayEachGiveTheirGold() throws Exception {
		Player player = new Player();
		player.toMain();
		player.tapOn("gamestart");
		player.waitFor("dayreward");
		assertEquals(2, Probe.frame(player.find("rewardone")));
		assertEquals(0, Probe.frame(player.find("rewardtwo")));
		player.tapOn("rewardclaim");
		player.waitFor("goldgetbox");
		assertEquals("500", Probe.text(player.find("goldgetlabel")));
		assertEquals(500, Prefs.getInt("fishGold"));
		player.tapOn("goldgetok");
		player.waitFor("select");

		// the same day again: no reward
		player.tapOn("selectback");
		player.waitFor("main");
		player.tapOn("gamestart");
		player.waitFor("select");

		// the next day has come
		Prefs.putString("timerArr", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		player.tapOn("selectback");
		player.waitFor("main");
		player.tapOn("gamestart");
		player.waitFor("dayreward");
		assertEquals(1, Probe.frame(player.find("rewardone")));
		assertEquals(2, Probe.frame(player.find("rewardtwo")));
		player.tapOn("rewardclaim");
		player.waitFor("goldgetbox");
		assertEquals("1000", Probe.text(player.find("goldgetlabel")));
		assertEquals(1500, Prefs.getInt("fishGold"));
		player.tapOn("goldgetok");
		player.waitFor("select");

		// from the sixth day on, each day gives the fifth day's gold
		Prefs.putInt("dayRewardJudgeState", 4);
		Prefs.putString("timerArr", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		player.tapOn("selectback");
		player.waitFor("main");
		player.tapOn("gamestart");
		player.waitFor("dayreward");
		player.tapOn("rewardclaim");
		player.waitFor("goldgetbox");
		assertEquals("3000", Probe.text(player.find("goldgetlabel")));
		assertEquals(4500, Prefs.getInt("fishGold"));
		player.tapOn("goldgetok");
		player.tapOn("selectback");
		player.waitFor("main");
		player.tapOn("gamestart");
		player.waitFor("select");
	}
}
