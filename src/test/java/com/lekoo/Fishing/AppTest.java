package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;

import com.torvetec.lib.widget.Component;
import com.torvetec.lib.widget.FormManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
	public static Component top() throws Exception {
		Field field = FormManager.class.getDeclaredField("topForm");
		field.setAccessible(true);
		return (Component) field.get(null);
	}

	@Test
	public void startShowsTheMainMenu() throws Exception {
		Device device = new Device();
		device.startGame();
		assertEquals("splash", top().componentName);
		device.waitMs(2500);
		assertEquals("main", top().componentName);
	}

	@Test
	public void startAgain() throws Exception {
		Device device = new Device();
		device.startGame();
		assertEquals("splash", top().componentName);
		device.waitMs(2500);
		assertEquals("main", top().componentName);
	}
}
