/*
 * Checks that the game's resources load: each form the code names, with its display id and typed
 * children; every picture in those forms; the animations, each with enough actions; the 23 fish
 * animations; and the raw JSON data files. A second test checks that the engine library's fixed
 * ids equal the app's R ids. The main menu is opened first so the engine has loaded before forms
 * and actors are requested.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvetec.lib.ButtonFlags;
import com.torvetec.lib.DrawableIds;
import com.torvetec.lib.LayoutIds;
import com.torvetec.lib.StringIds;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.anim.AnimPlayer;
import com.torvetec.lib.display.FrameAnimation;
import com.torvetec.lib.display.TextTexture;
import com.torvetec.lib.resource.Utils;
import com.torvetec.lib.widget.Component;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {
	/** Each form with its id and the children the game reads: "i:" a picture, "t:" words. */
	private static final String[][] FORMS = {
		{ "dayreward", "1", "t:rewardcountone", "t:rewardcountfive", "i:rewardone", "i:rewardfive" },
		{ "exit", "2" },
		{ "gameform", "4", "i:battlebtn", "i:rewardhint", "i:gamegift", "i:gameformpause", "i:labelup",
				"t:currentlevel", "t:currentexp", "t:totalexp", "i:procolorlabel", "i:labeldown", "i:actiongold",
				"i:coverlabel", "i:pilegold", "i:boxlabel", "t:totalgold", "i:labelprogress", "i:prolabel",
				"i:btnreduce", "i:btnadd", "i:cannon1", "i:cannon2", "i:cannon3", "i:cannon4", "i:gameformation",
				"i:labelfree", "t:sendgoldtimer", "i:gamebg" },
		{ "gamepause", "5", "i:gamepausesound", "i:gamecontinue2", "i:gamepausehelp", "i:gamepauseback" },
		{ "giftbox", "6" }, { "goldgetbox", "7", "t:goldgetlabel" }, { "gunbox", "8", "i:gunboxbglabel" },
		{ "help", "9", "i:helpbg", "i:helpclose", "i:helpleftbtn", "i:helprightbtn" },
		{ "islandunclockbox", "10", "t:lockislandlabel" }, { "levelneedbox", "11", "t:leveluptolabel" },
		{ "main", "13", "i:gamestart", "i:label2", "i:gamesound" }, { "moreneedbox", "14", "t:moreneedboxlabel" },
		{ "notenoughbox", "15" }, { "pause", "16" },
		{ "select", "17", "i:selectback", "i:maldives", "i:reef", "i:coralsea", "i:bermuda", "t:labelmald",
				"t:labelreef", "t:labelcoral", "t:labelberm" },
		{ "splash", "18" }, { "loading", "3" } };

	/** Each animation the code asks for, with the number of actions it needs. */
	private static final Object[][] ACTORS = { { "UI_fengmian", 9 }, { "UI_loading", 3 }, { "UI_scene1", 1 },
			{ "UI_scene2", 1 }, { "UI_scene3", 1 }, { "UI_scene4", 1 }, { "UI_scene5", 1 }, { "jinbi", 1 },
			{ "level_up", 1 }, { "shuzi", 8 }, { "wang", 7 }, { "wang_air", 7 }, { "wang_ice", 7 },
			{ "wang_light", 7 }, { "zidan", 7 }, { "zidan_air", 7 }, { "zidan_ice", 7 }, { "zidan_light", 7 },
			{ "one_huopao", 7 }, { "two_huopao", 7 }, { "three_huopao", 7 }, { "four_huopao", 7 },
			{ "jiguang_huopao", 1 }, { "shuibo", 1 }, { "shuipao", 1 }, { "texiao", 1 } };

	/** Every picture of the tree shows an action its animation has. */
	private static void picturesLoad(Component component) throws Exception {
		// Only FrameAnimation textures have a sheet and an action index to check; text textures
		// are skipped.
		if (component.texture instanceof FrameAnimation) {
			AnimPlayer sheet = ((FrameAnimation) component.texture).sheet;
			assertNotNull(component.componentName, sheet);
			// The component's name is the failure message, so a bad picture names itself.
			assertTrue(component.componentName, Probe.action(component) < sheet.actionCount);
		}
		// A component with null children is a leaf.
		for (int i = 0; component.children != null && i < component.children.size(); i++) {
			picturesLoad((Component) component.children.get(i));
		}
	}

	@Test
	public void everyFormAnimationAndDataTheGameNamesLoads() throws Exception {
		// Starting the game loads the engine that loadForm and getActor read from.
		new Player().toMain();
		for (String[] form : FORMS) {
			Component root = Component.loadForm(form[0]);
			assertEquals(form[0], root.componentName);
			// The id is kept as text in FORMS and parsed here.
			assertEquals(Integer.parseInt(form[1]), root.displayId);
			picturesLoad(root);
			for (int i = 2; i < form.length; i++) {
				// substring(2) drops the "i:" or "t:" prefix, leaving the child's name.
				Component child = root.findChild(form[i].substring(2));
				assertNotNull(form[0] + " " + form[i], child);
				// An "i:" child must hold a FrameAnimation, and any other a TextTexture.
				assertTrue(form[0] + " " + form[i], form[i].startsWith("i:")
						? child.texture instanceof FrameAnimation : child.texture instanceof TextTexture);
			}
		}
		for (Object[] actor : ACTORS) {
			AnimPlayer player = AnimManager.getActor((String) actor[0]);
			// At least the listed count is required; a sheet may have more actions than the code
			// uses.
			assertTrue((String) actor[0], player.actionCount >= (Integer) actor[1]);
		}
		for (int i = 1; i <= 23; i++) {
			// %03d pads the number, so the names run from fish001 to fish023, and each must have
			// exactly two actions.
			assertEquals(2, AnimManager.getActor(String.format("fish%03d", i)).actionCount);
		}
		assertEquals(10, AnimManager.getActor("shuzi").byteTableC[6]);
		for (String raw : new String[] { "fish", "fishmaps", "missile", "scene" }) {
			// The field is looked up by name on R.raw, and its int value is the resource id.
			Field id = R.raw.class.getField(raw);
			// Leading whitespace is trimmed before checking that the data opens as a JSON array.
			assertTrue(raw, Utils.readRawResource(id.getInt(null)).trim().startsWith("["));
		}
	}

	@Test
	public void theEngineFixedIdsNameTheRightResources() {
		// The engine holds its own copies of these ids, and each must equal the id the app's build
		// generated, or the engine would load a different resource.
		assertEquals(R.drawable.aa_loading, DrawableIds.loadingImage);
		assertEquals(R.layout.aa_busy, LayoutIds.contentLayout);
		assertEquals(R.raw.animinfo, StringIds.animInfo);
		assertEquals(R.raw.langcodes, StringIds.langCodes);
		assertEquals(R.string.btn_ok, ButtonFlags.okButton);
		assertEquals(R.string.btn_cancel, ButtonFlags.cancelButton);
		assertEquals(R.string.btn_neutral, ButtonFlags.neutralButton);
		assertEquals(R.string.btn_yes, ButtonFlags.yesButton);
		assertEquals(R.string.btn_no, ButtonFlags.noButton);
	}
}
