/*
 * Configures the engine and the payment settings, installs the game's scene and view, and credits
 * gold after a payment. onCreate assigns every setting before super.onCreate, the call that starts
 * the engine. initRootLayout then puts the game's own view in place. A successful payment adds a
 * fixed amount to the saved gold and refreshes the on-screen total.
 */
package com.lekoo.Fishing;

import android.os.Bundle;

import com.telrelix.PaymentSdkV2.PaymentSdk;
import com.torvetec.fishing.scene.GameScene;
import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.TorvetecConfig;
import com.torvetec.lib.display.TextTexture;
import com.torvetec.lib.resource.Prefs;

/**
 * The game's activity: sets the engine's configuration and the game's command handler, then
 * starts the engine.
 */
public class AppActivity extends TorvetecActivity {
	/**
	 * Music and sound switches the splash form stores before it starts the sound manager.
	 */
	public static boolean musicOn = true;
	public static boolean soundOn = true;
	/** Gold a purchase of the not-enough-gold box adds. */
	public static final int PURCHASE_GOLD = 10000;

	@Override
	public void onCreate(Bundle bundle) {
		// design size; the engine scales it to the display
		TorvetecConfig.CONF_SCREEN_WIDTH = 480;
		TorvetecConfig.CONF_SCREEN_HEIGHT = 320;
		TorvetecConfig.CONF_NORMAL_OPEN_FILE_MODE = 1;
		TorvetecConfig.CONF_ACTOR_PATH = "actor/";
		TorvetecConfig.CONF_PIC_PATH = "pic/";
		TorvetecConfig.CONF_SDCARD = "";
		TorvetecConfig.CONF_DATA_FILE = "fishing.dat";
		TorvetecConfig.CONF_LOADING_FORM = "loading";
		TorvetecConfig.CONF_MAX_SND_COUNT = 10;
		TorvetecConfig.CONF_DEFAULT_LANG = "en";
		// The game's scene becomes the engine's state before startup.
		gameState = new GameScene();
		// start, exit and pause ads; save and open the pause form when paused
		flags |= 4 | 8 | 16 | 64;
		// Payment is switched on, and the SDK's channel and app fields are filled before the
		// engine starts.
		enablePayment();
		PaymentSdk.channelId = "8";
		PaymentSdk.appId = "300002800000";
		PaymentSdk.appKey = "fishing";
		super.onCreate(bundle);
	}

	@Override
	public void initRootLayout() {
		super.initRootLayout();
		// Assigned after the base layout is built, replacing the view there.
		gameView = new GameView(this);
	}

	@Override
	protected void onPaymentSuccess(String[] results) {
		// The saved value is read again, or 0 when none is saved, so the credit builds on what was
		// stored: 2500 saved becomes 12500.
		GameScene.fishGold = Prefs.hasInt("fishGold") ? Prefs.getInt("fishGold") : 0;
		GameScene.fishGold += PURCHASE_GOLD;
		// Saved before the label is touched, so the gold is kept even when no label exists.
		Prefs.putInt("fishGold", GameScene.fishGold);
		Prefs.save();
		if (GameScene.totalGoldLabel != null) {
			((TextTexture) GameScene.totalGoldLabel.texture).setText(String.valueOf(GameScene.fishGold));
		}
	}
}
