/*
 * Walks the cold start from the splash form to the main menu with music playing, then through
 * gamestart to the daily reward, and checks that the loading form's progress bar ended at 100. It
 * also checks two parsers on their own: the locale resolver for a language with no country, and
 * the animation list with CRLF line ends and a blank line.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.resource.LocaleResolver;
import com.torvetec.lib.widget.Component;
import com.torvetec.lib.widget.FormManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Locale;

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
		// loadingForm is a static field of FormManager read by reflection, hence the null target.
		Component loading = (Component) Probe.field(null, FormManager.class, "loadingForm");
		Component bar = loading.findChild("progress");
		assertEquals("100", Probe.text(bar.findChild("label")));
		assertEquals(bar.posX, bar.findChild("bar").posX, 0.5);

		// a locale with no country picks its language's folder
		Locale.setDefault(Locale.CHINESE);
		assertEquals("zh", LocaleResolver.resolve());

		// the animation list reads the same with Windows line ends
		AnimManager.initAnimationInfos("g:a,b:2\r\n\r\na:1\r\nb:1\r\n");
		assertEquals(Arrays.asList("a", "b"), Arrays.asList((String[]) AnimManager.groupMembers.get("g")));
		assertEquals(1, AnimManager.groupValues.get("b"));
	}
}
