package com.torvetec.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.torvetec.fishing.scene.GameScene;
import com.torvetec.lib.GestureListenerDispatcher;
import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.task.TaskQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidePanelTest {
	private SlidePanel pager;
	private Component first;

	@Before
	public void threePages() {
		TorvetecConfig.CONF_SCREEN_WIDTH = 480;
		TorvetecActivity.gameState = new GameScene();
		pager = new SlidePanel(null);
		for (int i = 0; i < 3; i++) {
			Component page = new Component(pager);
			page.setBounds(480 * i, 0, 480, 320);
			page.zOrder = (short) -i;
			pager.addChild(page);
		}
		first = (Component) pager.children.get(0);
		pager.attach();
	}

	private void settle() {
		for (int i = 0; i < 20; i++) {
			TaskQueue.flush();
		}
	}

	@Test
	public void dragsAndFlingsPageAndBounceAtTheEnds() {
		assertSame(pager, GestureListenerDispatcher.flingListener);
		assertSame(pager, GestureListenerDispatcher.scrollListener);

		// a drag moves the pages with the finger; a short one springs back on release, and a drag
		// while it springs back is ignored
		pager.onScroll(40);
		assertEquals(-40, first.posX, 0.01);
		long now = SystemClock.uptimeMillis();
		pager.dispatchClick(pager, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5000, 5000, 0));
		pager.onScroll(40);
		settle();
		assertEquals(0, first.posX, 0.5);

		// flings to the left page forward until the last page, where the pager bounces
		pager.onFling(-1000);
		settle();
		assertEquals(-480, first.posX, 0.5);
		pager.onFling(-1000);
		settle();
		assertEquals(-960, first.posX, 0.5);
		pager.onFling(-1000);
		settle();
		assertEquals(-960, first.posX, 0.5);

		// and back to the first page, where it bounces again
		pager.onFling(1000);
		settle();
		pager.onFling(1000);
		settle();
		pager.onFling(1000);
		settle();
		assertEquals(0, first.posX, 0.5);
	}
}
