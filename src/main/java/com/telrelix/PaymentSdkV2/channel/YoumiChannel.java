/*
 * Offer-wall channel. pay shows the Youmi offers with this object as listener, and onEarnedPoints
 * posts earned points to the handler built by YoumiThread, which reports them. The context, order
 * id, callback and handler are static, so the latest init and pay decide what every instance
 * reports.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.telrelix.PaymentSdkV2.callback.PaymentCallback;

import net.youmi.android.appoffers.EarnedPointsNotifier;
import net.youmi.android.appoffers.YoumiOffersManager;

public final class YoumiChannel extends PaymentChannel implements EarnedPointsNotifier{
	private static String tag="OffersYoumiWall";
	static Context context = null;
	private static int balance = 0;
	static String orderId = null;
	static PaymentCallback callback = null;
	static Handler handler = null;

	public YoumiChannel(){
		Log.e(tag,"PaymentOfferYoumi");
		new YoumiThread(this).start();
	}
	public final boolean init(Context c, String appId, String appKey,PaymentCallback callback) {
		this.callback = callback;
		context = c;
    	try{
	    	YoumiOffersManager.init(c,appId, appKey);
	    	return true;
    	}catch (Exception e){ }
    	return false;
	}
	/**
	 * The third argument is taken as the order id, and a null first argument reports code 2
	 * instead. Exceptions are only printed, never reported to the callback.
	 */
	public final void pay(String productKey, String appId, String orderId, String playerId) {
		try{
			if(productKey==null){
				callback.onResult(2,null);
			}else{
		    	this.orderId = orderId;
				YoumiOffersManager.showOffers(context,0,this);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
	public final void start() {
		
	}
	public final void stop() {
		
	}
	public final void destroy() {


	}
	public final void finalize() {
		
	}
	/**
	 * Posts the points to YoumiHandler as message 1.
	 */
	public final void onEarnedPoints(int points, String currencyName) {
		handler.obtainMessage(1, points, 0, currencyName).sendToTarget();
	}

}
