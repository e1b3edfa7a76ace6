/*
 * Runs a single-item checkout flow on top of a BillingService and a CheckoutPurchaseObserver. init
 * stores the activity and app key, starts a looper thread whose Handler goes to the observer,
 * clears cached flags after 30 seconds, binds the service and registers the observer with this
 * manager as its callback. Observer events come back into onResult as integer codes. onResult
 * keeps per-item and init flags in SharedPreferences and forwards payment outcomes to the callback
 * from PaymentCallbackHolder. startPayment reads those flags to choose a path, while session,
 * observer and workerHandler are static, shared by every caller and cleared by destroy.
 */
package com.telrelix.PaymentSdkV2.Payments.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Payments.PaymentCallbackHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class CheckoutManager implements ResultCallback {

	private static BillingService session = null;

	private static CheckoutPurchaseObserver observer = null;

	static Handler workerHandler = null;

	private static CheckoutManager instance = null;

	private String productId = null;

	private String payload = null;

	private Activity activity = null;

	@SuppressWarnings("unused")
	private boolean ready = false;

	@SuppressWarnings("unused")
	private boolean active = true;

	private boolean purchasing = false;

	private String logTag = "CheckoutMain";

	private static Set pendingItems = new HashSet();

	public static CheckoutManager getInstance() {
		if (null == instance) {
			instance = new CheckoutManager();
		}
		return instance;
	}

	/**
	 * Writes one boolean to the private preferences file with a synchronous commit. Any exception
	 * is swallowed, including the one from a null activity before init.
	 */
	private void saveFlag(String key, boolean val) {
		try {
			SharedPreferences sp = activity.getSharedPreferences(
					"joy.charge.checkout", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean(key, val).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns false both for a missing key and when reading fails, so an unknown item id is
	 * treated as not owned.
	 */
	private boolean readFlag(String key) {
		try {
			SharedPreferences sp = activity.getSharedPreferences(
					"joy.charge.checkout", Context.MODE_PRIVATE);
			boolean bResult = sp.getBoolean(key, false);
			Log.e(logTag, "item :" + key + "_bResult : " + bResult);
			return bResult;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Codes as produced by CheckoutPurchaseObserver and startPayment: 1 purchased, 2 request
	 * failed, 4 cancelled or not purchased, 8 unsupported, 16 already owned, 32 supported, 64
	 * restore failed, 128 restore succeeded.
	 */
	@Override
	public final void onResult(int resultCode, String extraMessage,
			String itemId, String responseCode) {
		if (resultCode == 1) {
			// Marks the item as owned, so a later startPayment for the same id goes straight to
			// code 16.
			saveFlag(itemId, true);

			Toast.makeText(activity, "Get item id :" + itemId, Toast.LENGTH_SHORT).show();
			Log.e(logTag, "Get item id :" + itemId);

			// purchasing is set only by startPayment. Before that, a code 1 only logs and does not
			// call the payment callback.
			if (purchasing) {
				// Success list: the stored payload, two "0" fillers, then the signed data that
				// arrives in extraMessage.
				ArrayList<String> list = new ArrayList<String>();
				list.add(payload);
				list.add("0");
				list.add("0");
				list.add(extraMessage);
				PaymentCallbackHolder.getInstance().getCallback().onResult(1, list);
			} else {
				Log.d(logTag,"Init Google IAB Success!");
			}
		} else if (resultCode == 2) {
			ArrayList<String> list = new ArrayList<String>();
			list.add(extraMessage);
			PaymentCallbackHolder.getInstance().getCallback().onResult(2, list);
			Log.d(logTag,"PAYMENT_FAILED!");
		} else if (resultCode == 32) {
			saveFlag("joy_support_init", true);

			// Restore is requested only until a restore outcome (128 or 64) has set
			// joy_restore_init.
			if (!readFlag("joy_restore_init") && session != null) {
				session.restorePurchases();
			}

			Log.d(logTag, "Init ok !");
		} else if (resultCode == 8) {
			// With the support flag false, startPayment reports code 8 once restore is marked
			// done.
			saveFlag("joy_support_init", false);

			ArrayList<String> list = new ArrayList<String>();
			list.add(extraMessage);
			PaymentCallbackHolder.getInstance().getCallback().onResult(8, list);
			Log.d(logTag,"PAYMENT_NOT_SUPPORT!");
		} else if (resultCode == 4) {
			ArrayList<String> list = new ArrayList<String>();
			PaymentCallbackHolder.getInstance().getCallback().onResult(4, list);
			Log.d(logTag,"PAYMENT_USR_CANCEL!");
		} else if (resultCode == 16) {
			ArrayList<String> list = new ArrayList<String>();
			// Already-owned reply uses the stored payload and "0" fillers and does not include
			// extraMessage.
			list.add(payload); 
			list.add("0");
			list.add("0");
			list.add("0");
			PaymentCallbackHolder.getInstance().getCallback().onResult(16, list);

			Log.d(logTag,"PAYMENT_BUYED!");
		}else if(resultCode == 128){
			saveFlag("joy_restore_init", true);
			Log.d(logTag,"PAYMENT_RESTORE_OK !");
		}else if(resultCode == 64){
			Toast.makeText(activity, "errCode :" + responseCode, Toast.LENGTH_SHORT).show();
			// A failed restore still marks restore as done, so init stops calling checkSupported
			// and startPayment then depends only on the support flag.
			saveFlag("joy_restore_init", true);
		} else {
			Log.e(logTag, "Undefined result code ...");
		}
	}
/**
 *  初始化
 */
	public final void init(Activity activity, String appkey) {

		// This activity is used by every later preferences read and write and by every toast.
		this.activity = activity;
		ChargeConfig.getInstance().setAppKey(appkey.trim());

		// The thread starts only while workerHandler is null; destroy nulls it, so a later init
		// starts a new one.
		if (workerHandler == null) {
			LooperThread looperThread = new LooperThread(this);
			looperThread.start();

			// wait thread init
			try {
				// Gives the new thread time to assign workerHandler before it is passed to the
				// observer below.
				Thread.sleep(100L);
			} catch (Exception ignored) {
			}
		}

		try {
			SharedPreferences sp = this.activity.getSharedPreferences(
					"joy.charge.checkout", Context.MODE_PRIVATE);
			// joy_valied_init holds the time of the first init; 0 means unset, so the current time
			// is stored.
			long _lastInitTime = sp.getLong("joy_valied_init", 0l);
			long _currentTime = System.currentTimeMillis();
			Log.e(logTag, "_lastInitTime : " + _lastInitTime);
			if (_lastInitTime == 0l) {
				_lastInitTime = _currentTime;
				sp.edit()
						.putLong("joy_valied_init", _lastInitTime)
						.commit();
			}

			// 300 * 100 = 30000 ms. Example: stored 1000 and now 32000 gives 31000 > 30000, so
			// every flag (owned items, support and restore) is wiped and the stored time restarts.
			if ((_currentTime - _lastInitTime) > (300 * 100)) {
				sp.edit().clear().commit();
				sp.edit()
						.putLong("joy_valied_init", _currentTime)
						.commit();
				Log.e(logTag, "clear data");
			}

			Log.e(logTag, "last time :" + _lastInitTime + " current time : "
					+ _currentTime);
		} catch (Exception e) {
            e.printStackTrace();
        }

		if (session == null) {
			session = new BillingService();
			session.bind(this.activity);
		}

		// Registering globally lets registry events reach the observer, and its results come back
		// into onResult.
		if (observer == null) {
			observer = new CheckoutPurchaseObserver(activity, workerHandler);
			PurchaseObserverRegistry.setObserver(observer);
			observer.setCallback(this);
		}

		// checkSupported starts the chain in which code 32 leads to restorePurchases, whose
		// outcome sets joy_restore_init.
		if (!readFlag("joy_restore_init")) {
			session.checkSupported();
		}

		this.active = true;
	}
    /**
     * 支付
     * @param payload 自定义扩展参数
     */
	public final void startPayment(Activity activity, String productId, String appKey, String payload) {

		this.activity = activity;
		this.payload = payload;
		this.productId = productId;
		ChargeConfig.getInstance().setAppKey(appKey.trim());
		// Order: an owned item reports 16; if restore is not yet done, init runs again and no
		// purchase is made on this call; an unsupported device reports 8; otherwise a purchase is
		// requested.
		if (readFlag(productId)) {
			onResult(16, "", productId, "");
		}else{
			if(!readFlag("joy_restore_init")){
				init(activity,appKey);
			}else if(!readFlag("joy_support_init")){
				onResult(8, "", "", "");
			}else{
				purchasing = true;
				// A false return is reported as a failed payment (code 2).
				if (!session.requestPurchase(this.productId)) {
					this.onResult(2, "", "", "");
				}
			}
			
		}
	}

	public final void start() {
		// Puts the existing observer back in the registry; before init there is nothing to
		// register.
		if (null != observer) {
			Log.e(logTag, "doStart");
			PurchaseObserverRegistry.setObserver(observer);
		}
	}

	public final void stop() {
		if (null != observer) {
			Log.e(logTag, "doStop");
		}
	}

	public final void destroy() {

		if (null != session) {
			Log.e(logTag, "doDestory");
			// After this and the resets below, the next init rebuilds the session, the observer
			// and the looper thread.
			session.unbind();
		}

		if (null != observer) {
			CheckoutPurchaseObserver previousObserver = observer;
			PurchaseObserverRegistry.reset();
		}

		session = null;
		observer = null;
		workerHandler = null;
		this.ready = false;

		System.gc();
	}
}
