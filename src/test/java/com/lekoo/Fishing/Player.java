/*
 * Drives the game by the names of its components. find looks up a name among the top form's
 * children, tapOn waits for the component to stop moving and taps its centre through Device, and
 * waitFor polls the top form's name. toMain, toSelect and toSea chain these to reach the usual
 * starting screens.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;

import com.torvetec.lib.widget.Component;
import com.torvetec.lib.widget.FormManager;

/**
 * Plays the game through its screens as a person would: it finds a button of the form on top by
 * name and taps its middle.
 */
public final class Player {
	public final Device device = new Device();

	public static Component top() {
		return FormManager.getTop();
	}

	public String topName() throws Exception {
		return top() == null ? null : top().componentName;
	}

	public Component find(String name) throws Exception {
		Component found = top().findChild(name);
		if (found == null) {
			// The message names the form that was searched, so a test that taps too early fails
			// showing which form was on top.
			throw new AssertionError("no " + name + " on " + topName());
		}
		return found;
	}

	/** Taps the middle of the button once it has come to rest: some slide into place. */
	public void tapOn(String name) throws Exception {
		Component button = find(name);
		float x;
		float y;
		int i = 0;
		do {
			x = button.posX;
			y = button.posY;
			device.waitMs(60);
		} while ((x != button.posX || y != button.posY) && i++ < 50);
		// A button at 100,40 sized 80 by 30 is tapped at 140,55.
		device.tap((int) (button.posX + button.width / 2), (int) (button.posY + button.height / 2));
	}

	/** Waits up to 10 s for the form to come on top. */
	public void waitFor(String form) throws Exception {
		// 100 polls of 100 ms each give the 10 s limit.
		for (int i = 0; i < 100 && !form.equals(topName()); i++) {
			device.waitMs(100);
		}
		assertEquals(form, topName());
	}

	public AppActivity toMain() throws Exception {
		AppActivity activity = device.startGame();
		waitFor("main");
		return activity;
	}

	/** From the main menu to the island select, closing the daily reward of a first run. */
	public void toSelect() throws Exception {
		tapOn("gamestart");
		device.waitMs(300);
		// The 300 ms wait lets the reward box come up; it is closed without claiming.
		if ("dayreward".equals(topName())) {
			tapOn("rewardclose");
		}
		waitFor("select");
	}

	/** Starts the game and goes to the sea of the first island. */
	public void toSea() throws Exception {
		toMain();
		toSelect();
		tapOn("bay");
		waitFor("gameform");
		device.waitMs(300);
	}
}
