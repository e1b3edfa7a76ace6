/*
 * Drives start-up and cross-thread UI work for the game. onCreate scales the design size to the
 * display, loads prefs, shows GameView and sends event 3. It then schedules WorldEnterCallback
 * either directly or through StartGameThread. Other threads reach the UI thread by posting
 * numbered messages, which handleMessage maps to dialogs, views, ads, payment and GameView events.
 */
package com.torvetec.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvetec.lib.ad.AdManager;
import com.torvetec.lib.anim.AnimManager;
import com.torvetec.lib.command.Command;
import com.torvetec.lib.resource.Dialogs;
import com.torvetec.lib.resource.LocaleResolver;
import com.torvetec.lib.resource.Prefs;
import com.torvetec.lib.resource.TimerManager;
import com.torvetec.lib.resource.Utils;
import com.torvetec.fishing.scene.SoundManager;
import com.torvetec.lib.task.TaskQueue;
import com.torvetec.lib.widget.FormManager;
import com.torvetec.lib.widget.InputForm;
import com.telrelix.PaymentSdkV2.PaymentParams;
import com.telrelix.PaymentSdkV2.PaymentResultListener;
import com.telrelix.PaymentSdkV2.PaymentSdk;
import com.letang.adunion.JoyBannerAdPosition;

/**
 * Base activity for the game. It keeps static state shared with GameView and the helper threads,
 * and it receives payment results through onPaymentResult().
 */
public abstract class TorvetecActivity extends Activity implements PaymentResultListener {
	public static TorvetecActivity instance;
	public static Command gameState;
	public static RelativeLayout rootLayout;
	/**
	 * Display size divided by design size, and 1 until onCreate runs; a design width of 480 on a
	 * 960-pixel display gives 2.0.
	 */
	public static float screenScaleX = 1.0f;
	public static float screenScaleY = 1.0f;
	public static float marginX;
	public static float marginY;
	private ProgressDialog loadingDialog;
	public static GameView gameView;

	public static String deviceId;
	/**
	 * Bits used here: 1 splash, 4 start ad, 8 exit ad, 16 pause ad, 32 payment, 64 pause form. By
	 * default only bit 1 is set.
	 */
	protected static short flags = 1;

	static String pauseEvent = "pause";
	/**
	 * Created with the activity on the UI thread, so its messages run there.
	 */
	protected MessageHandler handler = new MessageHandler();

	protected abstract void onPaymentSuccess(String[] strings);

	public static final void enablePayment() {
		flags |= 32;
	}

	public static final boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}

	/**
	 * Only code 1 reaches onPaymentSuccess. Code 2 reads results[0], so that array needs an
	 * element. Other codes show a toast, and unknown codes include the code in it.
	 */
	@Override
	public final void onPaymentResult(int resultCode, String[] results) {
		if (1 == resultCode)
			onPaymentSuccess(results);
		else if (2 == resultCode) {
			Toast.makeText(this,
					"计费失败 failercode : " + results[0], Toast.LENGTH_SHORT).show();
		} else if (16 == resultCode) {
			Toast.makeText(this, "已经购买过了，无需重复购买，即将进入游戏。。", Toast.LENGTH_SHORT).show();
		} else if (8 == resultCode) {
			Toast.makeText(this, "不支持checkout 计费", Toast.LENGTH_SHORT).show();
		} else if (256 == resultCode) {
			Toast.makeText(this, "不支持非移动用户计费", Toast.LENGTH_SHORT).show();
		} else if (4 == resultCode) {
			Toast.makeText(this, "用户取消！", Toast.LENGTH_SHORT).show();
		} else if (6 == resultCode)
			Toast.makeText(this, "正在初始化，请稍后...", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, "其他：" + resultCode, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Registers WorldEnterCallback with TimerManager using delay; its tick fires GameView event 5.
	 */
	public final void runLoader(short delay) {
		TimerManager.addTimer(new WorldEnterCallback(this),
				delay, (byte) 1);
	}

	/**
	 * Runs on the UI thread through MessageHandler and returns false only for unknown what codes.
	 * Codes 2, 3 and 7 look up objects kept in the Prefs temp store under the key ar_v_k.
	 */
	protected final boolean handleMessage(Message msg) {
		boolean result = true;
		switch (msg.what) {
		case 1:
			Dialogs.buildDialog(msg.getData());
			break;
		case 2:
			((InputForm) Prefs.getTemp(msg.getData().getString(
					"ar_v_k"))).show();
			break;
		case 3:
			((InputForm) Prefs.getTemp(msg.getData().getString(
					"ar_v_k"))).hide();
			break;
		case 4:
			Prefs.getTemp(msg.getData().getString("ar_v_k"));
			msg.getData();
			break;
		case 5:
			Prefs.getTemp(msg.getData().getString("ar_v_k"));
			msg.getData();
			break;
		case 6:
			Toast.makeText(this, (CharSequence) msg.obj, msg.arg1).show();
			break;
		// Removes each listed view from rootLayout and drops its temp entry, so the ids must name
		// Views.
		case 7: {
			String[] ids = msg.getData().getStringArray("ar_v_k");
			for (int i = 0; i < ids.length; i++) {
				rootLayout.removeView((View) Prefs
						.getTemp(ids[i]));
				Prefs.removeTemp(ids[i]);
			}
		}
			break;
		// Shows at most one dialog. obj must be a String[]: two or more entries give a dialog with
		// a title and a message, and fewer give LoadingDialog.
		case 8:
			if (loadingDialog == null) {
				String[] texts = null;
				if ((texts = (String[]) msg.obj).length > 1)
					loadingDialog = ProgressDialog.show(this, texts[0],
							texts[1]);
				else
					loadingDialog = LoadingDialog.create(this);
			}
			break;
		case 9:
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			break;
		case 10:
			Dialogs.show();
			break;
		case 15:
			if (hasFlag(8)) {
				AdManager.getInstance(this).showAd("gameexit");
			}
			gameView.handleEvent(1, 0);
			break;
		case 14:
			gameView.handleEvent(7, 0);
			System.exit(0);
			break;
		case 13:
			if (hasFlag(32)) {
				PaymentParams paymentParams = new PaymentParams(msg.arg1);
				PaymentSdk.setListener(this).pay(paymentParams);
			}
			break;
		case 12:
			if (msg.arg1 == 1) {
				AdManager.getInstance(this).showBanner(
						(JoyBannerAdPosition) msg.obj);
			} else {
				AdManager.getInstance(this).closeBanner();
			}
			break;
		// Mirrors code 15, using bit 16 and event 2; event 2 saves prefs and opens the pause form.
		case 11:
			if (hasFlag(16)) {
				AdManager.getInstance(this).showAd("gamepause");
			}
			gameView.handleEvent(2, 0);
			break;
		case 16:
			break;
		default:
			result = false;
		}
		return result;
	}

	public void initRootLayout() {
		rootLayout = new RelativeLayout(this);
	}

	public final void postMessageId(int msgId) {
		handler.sendEmptyMessage(msgId);
	}

	public final void postMessage(Message msg) {
		handler.sendMessage(msg);
	}

	@Override
	public void onCreate(Bundle bundle) {
		instance = this;
		deviceId = LocaleResolver.resolve();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The scales are computed before the config sizes are overwritten with the display size;
		// reversing these steps would give 1.0.
		screenScaleX = (float) metrics.widthPixels
				/ TorvetecConfig.CONF_SCREEN_WIDTH;
		screenScaleY = (float) metrics.heightPixels
				/ TorvetecConfig.CONF_SCREEN_HEIGHT;
		TorvetecConfig.CONF_SCREEN_HEIGHT = metrics.heightPixels;
		TorvetecConfig.CONF_SCREEN_WIDTH = metrics.widthPixels;
		TimerManager.addTimer(new TaskQueue(), (short) 10,
				(byte) 2);
		Prefs.load();
		super.onCreate(bundle);
		initRootLayout();
		AnimManager
				.initAnimationInfos(Utils.readRawResource(Integer.valueOf(StringIds.animInfo)));
		SoundManager.init(this);
		FormManager.showLoading();
		// gameView must already be assigned, since it is added here and receives events below.
		rootLayout.addView(gameView);
		setContentView(rootLayout);
		// Event 3 starts loading the main scene now; the timer scheduled below later sends event 5
		// to show it.
		gameView.handleEvent(3, 0);
		if (hasFlag(32)) {
			PaymentSdk.init(this);
		}
		// With bit 4 set and ad support, the ad path sets the delay; otherwise the world is
		// entered with a delay of 2000.
		if (hasFlag(4)
				&& (AdManager.getInstance(this).hasSupportAd())) {
			new StartGameThread(this).start();
		} else {
			runLoader((short) 2000);
		}
	}

	/**
	 * Suspends timers and music, then sends event 2 so prefs are saved and the pause form may
	 * open.
	 */
	@Override
	public void onPause() {
		super.onPause();
		TimerManager.suspend();
		SoundManager.pauseMusic();
		gameView.handleEvent(2, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		TimerManager.resume();
		SoundManager.resumeMusic();
		gameView.handleEvent(8, 0);
		// 30 covers bits 2, 4, 8 and 16, so any one of them resumes ads.
		if (hasFlag(30)) {
			AdManager.getInstance(this).resumeAd();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (hasFlag(32)) {
			PaymentSdk.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (hasFlag(32)) {
			PaymentSdk.onStop();
		}
	}
}
