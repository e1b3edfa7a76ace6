/*
 * Offer-wall channel. pay opens the Tapjoy offers and starts a thread that checks the point
 * balance every 30 seconds. getUpdatePoints spends any positive balance, and TapjoySpendListener
 * then posts to the handler built by TapjoyThread, which reports the result. The context, pending
 * id, poll thread and handler are static, so every instance shares them.
 */
package com.telrelix.PaymentSdkV2.channel;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.telrelix.PaymentSdkV2.callback.PaymentCallback;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

public final class TapjoyChannel extends PaymentChannel implements TapjoyNotifier{
	
	private static String tag="PaymentTapjoy";
	static Context context = null;
	static String pendingId = null;
	static Thread pollThread = null;
	static Handler handler = null;
	PaymentCallback callback = null;
    
	
    /**
     * Creates the poll thread without starting it, and starts the looper thread that fills
     * handler.
     */
    public TapjoyChannel() {
    	super();
    	pollThread = new TapjoyPollThread(this);
    	new TapjoyThread(this).start();   
    	Log.e(tag,"PaymentTapjoy");
    }
    
	public final boolean init(Context context, String appId,String productKey,
			PaymentCallback callback) {
		this.context= context;
		this.callback = callback;
        TapjoyConnect.requestTapjoyConnect(context, appId, productKey);
		// Returns false whatever the connect request does.
		return false;
	}

	/**
	 * Only a null first argument is checked, and it reports code 2. The third argument becomes the
	 * pending id that TapjoyHandler reports back.
	 */
	public final void pay(String productKey, String appId, String chargeIndex, String extra) {
		if(productKey==null){
			callback.onResult(2,null);
		}else{
			pendingId = chargeIndex;
			TapjoyConnect.getTapjoyConnectInstance().showOffers();	
			// A poll thread that has ended is replaced, since a thread cannot start twice.
			if(!pollThread.isAlive()){
				pollThread = new TapjoyPollThread(this);
				pollThread.start();					
			}
		}
	}

	public final void start() {
       
	}

	public final void stop() {
		
	}

	public final void destroy() {
     

	}

    public void getUpdatePoints(String currencyName, int pointTotal) {
        Log.d("tapjoy", "get response "+pointTotal);
		// The whole balance is spent in one request; a total of zero does nothing.
		if(pointTotal>0){
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new TapjoySpendListener(this,pointTotal));
		}
    }
    
    public void getUpdatePointsFailed(String error) {

    }

}
