/*
 * Lazily built singleton that holds the payment channels, keyed by integer id: 1 Fortumo, 2
 * PayPal, 3 Checkout, 5 Youmi, 6 Tapjoy and 8 MM. Each channel is registered only if its library
 * class loads, except Checkout, which is added with no class check. Callers look a channel up by
 * its id as text, and the manager passes lifecycle calls to every channel.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

public final class PaymentManager {
	private HashMap channels;

	private static PaymentManager instance = null;

	private static String tag = "PaymentManager";

	public static PaymentManager getInstance() {
		if(instance == null)
			instance = new PaymentManager();
		return instance;
	}

	private PaymentManager() {
		channels = new HashMap();
		
		// Class.forName throws when the library is absent. Catching Throwable stops that, or a
		// failing constructor, from blocking the registrations that follow.
		try{
			Class.forName("com.fortumo.android.Fortumo");
			channels.put(Integer.valueOf(1), new ChargeChannel());
		}catch(Throwable t){
			Log.e(tag,"fortumo计费插件未找到，无法载入");
		}
		
		try{
			Class.forName("com.paypal.android.MEP.PayPalActivity");
			channels.put(Integer.valueOf(2), new PaypalChannel());
		}catch(Throwable t){
			Log.e(tag,"Paypal计费插件未找到，无法载入");
		}
		
		try{
			Class.forName("net.youmi.android.appoffers.YoumiOffersActivity");
			// Constructing this channel already starts its looper thread, so registering it has
			// that effect.
			channels.put(Integer.valueOf(5), new YoumiChannel());
		}catch(Throwable t){
			Log.e(tag,"Youmi计费插件未找到，无法载入");				
		}

		try{
			channels.put(Integer.valueOf(3), new CheckoutChannel());
		}catch(Throwable t){
			Log.e(tag,"Checkout计费插件未找到，无法载入");
		}
		
		try{
			Class.forName("com.tapjoy.TapjoyConnect");
			// Like Youmi, constructing this channel starts its looper thread and creates its poll
			// thread.
			channels.put(Integer.valueOf(6), new TapjoyChannel());
		}catch(Throwable t){
			Log.e(tag,"Tapjoy计费插件未找到，无法载入");			
		}
		
		try{
			Class.forName("mm.vending.Purchase");
			channels.put(Integer.valueOf(8), new MmChannel());
		}catch(Throwable t){
			Log.e(tag,"MM计费插件未找到，无法载入");				
		}
	}

	/**
	 * Each channel is destroyed but stays in the map, and the singleton itself is kept.
	 */
	public final void destroyAll() {
		Iterator it = channels.keySet().iterator();
		while(it.hasNext()) {
			PaymentChannel channel = (PaymentChannel)channels.get(it.next());
			if(channel != null)
				channel.destroy();
		}
	}

	/**
	 * channelId must be decimal; non-numeric text throws NumberFormatException, and an unknown id
	 * returns null.
	 */
	public final PaymentChannel getChannel(String channelId) {
		// For example, "8" returns the MM channel when its library loaded, and null otherwise.
		return (PaymentChannel)channels.get(Integer.valueOf(Integer.parseInt(channelId)));
	}

	/**
	 * Calls start on every registered channel.
	 */
	public final void startAll() {
		Iterator it = channels.keySet().iterator();
		while(it.hasNext()) {
			PaymentChannel channel = (PaymentChannel)channels.get(it.next());
			if(channel != null)
				channel.start();
		}
	}

	public final void stopAll() {
		Iterator it = channels.keySet().iterator();
		while(it.hasNext()) {
			PaymentChannel channel = (PaymentChannel)channels.get(it.next());
			if(channel != null)
				channel.stop();
		}
	}
}
