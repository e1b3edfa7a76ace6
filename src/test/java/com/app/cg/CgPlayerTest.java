/*
 * Checks the scene player against hand-built scenes: motion between keyframes, waiting on a
 * tappable object, color conversion and draw order. Each test builds its objects, loads them
 * through scene, then drives update, onTouch, draw and render directly. The anonymous player
 * records every stage callback in ends, where "stage 0" marks the end of the scene.
 */
package com.app.cg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.app.gfx.tile.render.PageTable;
import com.app.gfx.tile.render.Painter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CgPlayerTest {
	private final List<String> ends = new ArrayList<String>();
	private final CgPlayer player = new CgPlayer(Robolectric.buildActivity(Activity.class).get()) {
		@Override
		public void onStageChanged(int stageId) {
			ends.add("stage " + stageId);
		}
	};

	/** Loads objects as loadCg does: each with its flags, end time and keyframe rows. */
	private void scene(BaseObject[] objects, short[][][] rows) {
		player.state.objectCount = (short) objects.length;
		player.objects = new ObjectSlot[objects.length];
		player.keyframes = new short[objects.length][][];
		for (int i = 0; i < objects.length; i++) {
			player.objects[i] = new ObjectSlot();
			player.objects[i].object = objects[i];
			if (rows[i] == null) {
				continue;
			}
			// Each table gets one extra row, a copy of its last row, so index rows.length also
			// holds the final keyframe.
			player.keyframes[i] = new short[rows[i].length + 1][];
			System.arraycopy(rows[i], 0, player.keyframes[i], 0, rows[i].length);
			player.keyframes[i][rows[i].length] = rows[i][rows[i].length - 1];
			// The scene lasts until the latest end time, which is 4 in the first two tests.
			player.state.maxTime = Math.max(player.state.maxTime, objects[i].endTime);
		}
		player.animations.data = new PageTable[1];
	}

	private HeldObject box(int end) {
		HeldObject box = new HeldObject();
		// Visible, with the box updater, so keyframe fields 5 to 8 set its colors and size.
		box.flags = 1;
		box.endTime = (short) end;
		box.updater = new HeldUpdater(player);
		return box;
	}

	private static void tap(CgPlayer player, int x, int y) {
		// Each tap is a single ACTION_UP event at x,y.
		player.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void objectsMoveBetweenKeyframesIn256thsOfAPixel() {
		HeldObject box = box(4);
		// The rows run from time 0 at 10,20 to time 4 at 20,40; fields 7 and 8 give a 5 by 5 box.
		scene(new BaseObject[] { box }, new short[][][] { { { 0, 10, 20, 0, 0, 0, 0, 5, 5 }, { 4, 20, 40, 0, 0, 0, 0, 5, 5 } } });
		player.update();
		assertEquals(10 << 8, box.posX);
		// 10 pixels over 4 steps is 10*256/4 = 640 per step; y gains 20*256/4 = 1280 per step.
		assertEquals(640, box.velX);
		player.update();
		assertEquals((10 << 8) + 640, box.posX);
		assertEquals((20 << 8) + 1280, box.posY);
		player.update();
		player.update();
		player.update();
		// Four steps of 640 from 2560 reach 5120, which is 20 << 8.
		assertEquals(20 << 8, box.posX);
		assertEquals(40 << 8, box.posY);
		assertEquals("[]", ends.toString());
		player.update();
		// The update after time 4 ends the scene and reports stage 0.
		assertEquals("[stage 0]", ends.toString());
	}

	@Test
	public void playbackWaitsAtAClickableObjectUntilItIsTapped() {
		HeldObject box = box(4);
		ClickableObject fish = new ClickableObject();
		fish.flags = 1;
		fish.updater = new ClickUpdater(player);
		// The fish sits at 100,50 from time 0, so playback holds at time 0.
		scene(new BaseObject[] { box, fish }, new short[][][] { { { 0, 0, 0, 0, 0, 0, 0, 5, 5 }, { 4, 40, 0, 0, 0, 0, 0, 5, 5 } },
				{ { 0, 100, 50, 0, 0, 0, 0, -1, 1, 0, 0, 60, 40 } } });
		player.update();
		player.update();
		assertEquals(0, player.state.timeIndex);
		assertEquals(0, box.posX);
		// 10,10 misses the fish, so the time stays at 0.
		tap(player, 10, 10);
		player.update();
		assertEquals(0, player.state.timeIndex);
		// 130,70 falls on the fish, so the next update moves on to time 1 and hides the fish.
		tap(player, 130, 70);
		player.update();
		assertEquals(1, player.state.timeIndex);
		assertFalse(fish.hasFlag((short) 1));
		player.update();
		// The box moves 40 pixels over 4 steps, so at time 1 posX is 10 << 8.
		assertEquals(10 << 8, box.posX);
	}

	@Test
	public void rgb565BecomesOpaqueArgb() {
		// Each channel's bits move to the top of its byte and the low bits stay 0, so white comes
		// out as 0xFFF8FCF8, not 0xFFFFFFFF.
		assertEquals(0xFFF80000, CgPlayer.rgb565ToArgb((short) 0xF800));
		assertEquals(0xFF00FC00, CgPlayer.rgb565ToArgb((short) 0x07E0));
		assertEquals(0xFF0000F8, CgPlayer.rgb565ToArgb((short) 0x001F));
		assertEquals(0xFFF8FCF8, CgPlayer.rgb565ToArgb((short) 0xFFFF));
	}

	@Test
	public void renderDrawsVisibleObjectsByLayerInLoadOrder() {
		final List<Integer> drawn = new ArrayList<Integer>();
		int[] layers = { 0, 5, 2, 2, 9, 1 };
		// Slot 5 is visible and also carries flag 2.
		int[] flags = { 1, 1, 1, 1, 1, 3 };
		BaseObject[] objects = new BaseObject[layers.length];
		for (int i = 0; i < objects.length; i++) {
			final int slot = i;
			objects[i] = new BaseObject();
			objects[i].layer = (short) layers[i];
			objects[i].flags = (short) flags[i];
			objects[i].drawer = new Drawer() {
				@Override
				void draw(Painter painter, Object o) {
					drawn.add(slot);
				}
			};
		}
		// With no row tables, every object keeps its preset layer and flags.
		scene(objects, new short[objects.length][][]);
		// draw comes before render, the same order EmbeddedRenderer uses.
		player.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)), new Paint());
		player.render();
		// Layers ascend 0, 2, 2, 5, 9, with the two layer-2 objects in load order; slot 5, which
		// carries flag 2, is not drawn.
		assertEquals("[0, 2, 3, 1, 4]", drawn.toString());
	}
}
