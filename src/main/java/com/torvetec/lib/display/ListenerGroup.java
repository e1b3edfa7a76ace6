/*
 * Holds, for one event id, a handler list per subscriber, with all access synchronized on the map.
 * dispatch runs a subscriber's handlers from last to first and drops each one that returns true.
 * Once none remain, it unregisters the subscriber through the subscriber's own setHandler.
 */
package com.torvetec.lib.display;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ListenerGroup {
	public int eventId;
	private Map listeners;
	
	public ListenerGroup(int eventId) {
		this.eventId = eventId;
		listeners = new HashMap();
	}
	
	public final void remove(Subscriber subscriber) {
		synchronized (this.listeners) {
			if (this.listeners.containsKey(subscriber))
				this.listeners.remove(subscriber);
		}
	}
	
	
	public final void add(Subscriber subscriber, EventHandler handler) {
		synchronized (this.listeners) {
			if (!this.listeners.containsKey(subscriber)) {
				// The same handler may be added twice, and it then runs twice per dispatch.
				this.listeners.put(subscriber, new ArrayList());
			}
			((ArrayList) this.listeners.get(subscriber)).add(handler);
		}
	}
	
	public final boolean dispatch(Subscriber subscriber) {
		synchronized (this.listeners) {
			if (this.listeners.containsKey(subscriber)) {
				ArrayList l = (ArrayList) this.listeners.get(subscriber);
				int i = (short) (l.size() - 1);
				// Walking backwards keeps the remaining indices valid as l.remove(i) shifts later
				// entries.
				for (; i >= 0; i--) {
					EventHandler handler = (EventHandler) l.get(i);
					if (handler.handle(subscriber)) {
						l.remove(i);
					}
				}
				if (l.size() == 0) {
					// This clears the subscriber's flag bit and calls EventBus.unregister, which
					// re-enters remove on this map. Java monitors are reentrant, so the held lock
					// does not block it.
					subscriber.setHandler(this.eventId, null);
					this.listeners.remove(subscriber);
					return true;
				} else {
					return false;
				}
			} else {
				subscriber.setHandler(this.eventId, null);
				this.listeners.remove(subscriber);
				return true;
			}
		}
	}
}
