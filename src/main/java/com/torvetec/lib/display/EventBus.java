/*
 * Static registry mapping an event id to its ListenerGroup. A group is created on the first
 * register for that id and is never dropped. dispatch forwards to the group and returns true when
 * no group exists for the id.
 */
package com.torvetec.lib.display;

import java.util.concurrent.ConcurrentHashMap;

public final class EventBus {
	private static ConcurrentHashMap groups;

	static {
		groups = new ConcurrentHashMap();
	}

	public static final void unregister(int eventId, Subscriber subscriber) {
		if (groups.containsKey(eventId)) {
			((ListenerGroup) groups.get(eventId)).remove(subscriber);
		}
	}
	
	public static final void register(int eventId, Subscriber subscriber, EventHandler handler) {
		if (!groups.containsKey(eventId)) {
			groups.put(eventId, new ListenerGroup(eventId));
		}
		((ListenerGroup) groups.get(eventId)).add(subscriber, handler);
	}

	/**
	 * True means the subscriber now has no handlers left for this event.
	 */
	public static final boolean dispatch(Subscriber subscriber, int eventId) {
		if (groups.containsKey(eventId)) {
			return ((ListenerGroup) groups.get(eventId)).dispatch(subscriber);
		}
		return true;
	}
}
