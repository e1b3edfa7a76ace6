/*
 * Callback run by ListenerGroup.dispatch; returning true removes it from its subscriber's list.
 */
package com.torvetec.lib.display;

public abstract interface EventHandler {
	
	public boolean handle(Subscriber subscriber);
	
}
