/*
 * ListenerGroup calls setHandler(eventId, null) on a subscriber that has no handlers left.
 */
package com.torvetec.lib.display;

public abstract interface Subscriber {
	
	public void setHandler(int eventId, EventHandler handler);
	
}
