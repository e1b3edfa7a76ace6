/*
 * Keeps one flag bit per event id that has a handler and mirrors each change into EventBus.
 */
package com.torvetec.lib.display;

public class EventSource implements Subscriber {

	public int flags;
	
	public final void setHandler(int i, EventHandler handler) {
		if (handler == null) {
			// i ^ 0xFFFFFFFF is ~i, so flags 0x3 with i = 0x2 becomes 0x1.
			this.flags &= (i ^ 0xFFFFFFFF);
			EventBus.unregister(i, this);
		} else {
			this.flags |= i;
			EventBus.register(i, this, handler);
		}
	}
}
