/*
 * Posts messages to TorvetecActivity.instance over the main menu and checks what each what-code
 * does to the screen. 1 shows an alert and 10 shows it again, 6 a toast, 8 and 9 show and hide the
 * loading dialog, 7 removes a text box's editor, and 12 with arg1 1 shows the banner while a plain
 * 12 closes it. Each post is followed by a 100 ms wait so the handler runs before the check. All
 * steps share one activity and main form, so their order matters.
 */
package com.torvetec.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.lekoo.Fishing.Player;
import com.letang.adunion.JoyBannerAd;
import com.letang.adunion.JoyBannerAdPosition;
import com.torvetec.lib.widget.Component;
import com.torvetec.lib.widget.InputForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	private static void post(Message msg) {
		TorvetecActivity.instance.postMessage(msg);
	}

	@Test
	public void messagesShowDialogsToastsTextboxAndBanner() throws Exception {
		Player player = new Player();
		player.toMain();
		Component main = Player.top();

		// 1: an alert from a bundle, whose buttons resume the form; 10 shows it again
		Message alert = Message.obtain();
		alert.what = 1;
		Bundle args = new Bundle();
		args.putString("t", "Title");
		args.putString("m", "Message");
		// With flags 1|2 the dialog carries the OK and Cancel buttons checked below, and the empty
		// button array adds none.
		args.putInt("f", 1 | 2);
		args.putIntArray("b", new int[0]);
		alert.setData(args);
		post(alert);
		player.device.waitMs(100);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("OK", ok.getText().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// While the alert shows, no form is on top. The OK click restores the same main form,
		// visible.
		assertNull(Player.top());
		ok.performClick();
		player.device.waitMs(100);
		assertSame(main, Player.top());
		assertTrue(main.visible);
		// 10 carries no data and reshows the alert built by 1.
		TorvetecActivity.instance.postMessageId(10);
		player.device.waitMs(100);
		assertTrue(dialog.isShowing());
		dialog.dismiss();

		// 6: a toast
		Message toast = Message.obtain();
		toast.what = 6;
		toast.obj = "hello";
		post(toast);
		player.device.waitMs(100);
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		// 8 and 9: the loading dialog with the library's layout
		Message loading = Message.obtain();
		loading.what = 8;
		loading.obj = new String[0];
		post(loading);
		player.device.waitMs(100);
		Dialog busy = ShadowDialog.getLatestDialog();
		assertTrue(busy instanceof LoadingDialog && busy.isShowing());
		TorvetecActivity.instance.postMessageId(9);
		player.device.waitMs(100);
		assertFalse(busy.isShowing());

		// 2, 3 and 7: a text box shows its EditText while its form is on top
		InputForm box = new InputForm(main);
		box.componentName = "nameBox";
		box.setBounds(100, 100, 200, 40);
		main.addChild(box);
		box.attach();
		player.device.waitMs(100);
		assertSame(TorvetecActivity.rootLayout, box.editor.getParent());
		// Opening help covers main, which takes the editor out of the layout. Closing help puts it
		// back.
		player.tapOn("gamehelp");
		player.waitFor("help");
		player.device.waitMs(100);
		assertNull(box.editor.getParent());
		player.tapOn("helpclose");
		player.waitFor("main");
		player.device.waitMs(100);
		assertSame(TorvetecActivity.rootLayout, box.editor.getParent());
		Message remove = Message.obtain();
		remove.what = 7;
		Bundle ids = new Bundle();
		ids.putStringArray("ar_v_k", new String[] { "nameBox" });
		remove.setData(ids);
		// Message 7 finds the editor by the key listed in ar_v_k, so the editor is first stored in
		// Prefs' temp values under nameBox.
		com.torvetec.lib.resource.Prefs.putTemp("nameBox", box.editor);
		post(remove);
		player.device.waitMs(100);
		assertNull(box.editor.getParent());

		// 12: the banner shows and closes
		Message banner = Message.obtain();
		banner.what = 12;
		// arg1 1 shows the banner at the position in obj. The bare postMessageId(12) later closes
		// it.
		banner.arg1 = 1;
		banner.obj = JoyBannerAdPosition.BOTTOM;
		post(banner);
		player.device.waitMs(100);
		assertTrue(JoyBannerAd.showing);
		assertSame(JoyBannerAdPosition.BOTTOM, JoyBannerAd.position);
		TorvetecActivity.instance.postMessageId(12);
		player.device.waitMs(100);
		assertFalse(JoyBannerAd.showing);
	}
}
