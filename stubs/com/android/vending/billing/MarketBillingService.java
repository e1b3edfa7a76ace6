package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play Store's in-app billing service: it answers the Bundle requests of the
 * SDK's BillingService and keeps the items bought on this device. Billing stays unavailable (code
 * 3) unless a test's own call sets supported; on the purchase screen the player approves unless a
 * test sets approve to false. Results come back later through the Listener, as the store's
 * broadcasts would.
 */
public final class MarketBillingService {
	public static boolean supported = false;
	public static boolean approve = true;

	public interface Listener {
		void onResponseCode(long requestId, int responseCode);

		void onPurchaseStateChanged(String signedData, String signature);
	}

	private static final String CHECKOUT = "com.android.vending.billing.CHECKOUT";
	private static final List<JSONObject> owned = new ArrayList<JSONObject>();
	private static final Map<String, JSONObject> unconfirmed = new HashMap<String, JSONObject>();
	private static long nextId = 1;

	private final Context context;
	private final Listener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final BroadcastReceiver checkout = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			finishPurchase(intent.getLongExtra("request_id", -1), intent.getStringExtra("item"));
		}
	};

	private MarketBillingService(Context context, Listener listener) {
		this.context = context;
		this.listener = listener;
		IntentFilter filter = new IntentFilter(CHECKOUT);
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(checkout, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(checkout, filter);
		}
	}

	public static MarketBillingService bind(Context context, Listener listener) {
		return new MarketBillingService(context, listener);
	}

	public void unbind() {
		context.unregisterReceiver(checkout);
	}

	public Bundle sendBillingRequest(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		Bundle response = new Bundle();
		if (!"CONFIRM_NOTIFICATIONS".equals(method) && !supported) {
			response.putInt("RESPONSE_CODE", 3);
			return response;
		}
		response.putInt("RESPONSE_CODE", 0);
		if ("CHECK_BILLING_SUPPORTED".equals(method)) {
			return response;
		}
		final long requestId = nextId++;
		response.putLong("REQUEST_ID", requestId);
		if ("REQUEST_PURCHASE".equals(method)) {
			Intent intent = new Intent(CHECKOUT).setPackage(context.getPackageName())
					.putExtra("request_id", requestId)
					.putExtra("item", request.getString("ITEM_ID"));
			response.putParcelable("PURCHASE_INTENT", PendingIntent.getBroadcast(context,
					(int) requestId, intent, PendingIntent.FLAG_IMMUTABLE));
		} else if ("RESTORE_TRANSACTIONS".equals(method)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!owned.isEmpty()) {
						listener.onPurchaseStateChanged(signedData(owned), "");
					}
					listener.onResponseCode(requestId, 0);
				}
			});
		} else if ("CONFIRM_NOTIFICATIONS".equals(method)) {
			for (String id : request.getStringArray("NOTIFY_IDS")) {
				JSONObject order = unconfirmed.remove(id);
				if (order != null) {
					owned.add(order);
				}
			}
		}
		return response;
	}

	private void finishPurchase(long requestId, String item) {
		if (!approve) {
			listener.onResponseCode(requestId, 1);
			return;
		}
		try {
			JSONObject order = new JSONObject().put("notificationId", "n" + requestId)
					.put("orderId", "o" + requestId).put("productId", item)
					.put("purchaseState", 0).put("purchaseTime", System.currentTimeMillis());
			unconfirmed.put("n" + requestId, order);
			listener.onResponseCode(requestId, 0);
			List<JSONObject> orders = new ArrayList<JSONObject>();
			orders.add(order);
			listener.onPurchaseStateChanged(signedData(orders), "");
		} catch (JSONException e) {
			listener.onResponseCode(requestId, 6);
		}
	}

	private static String signedData(List<JSONObject> orders) {
		try {
			return new JSONObject().put("nonce", nextId).put("orders", new JSONArray(orders))
					.toString();
		} catch (JSONException e) {
			return "{}";
		}
	}
}
