package com.torvetec.lib.display;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Static registry holding one ListenerGroup per event id.
 */
public final class EventBus {
	private static ConcurrentHashMap groups;

	static {
		groups = new ConcurrentHashMap();
	}

	public static final void unregister(int i, Subscriber subscriber) {
		// Unregistering an id with no group does nothing.
		if (groups.containsKey(i)) {
			((ListenerGroup) groups.get(i)).remove(subscriber);
		}
	}
	
	public static final void register(int i, Subscriber subscriber, EventHandler handler) {
		if (!groups.containsKey(i)) {
			groups.put(i, new ListenerGroup(i));
		}
		((ListenerGroup) groups.get(i)).add2(subscriber, handler);
	}

	public static final boolean dispatch(Subscriber subscriber, int i) {
		if (groups.containsKey(i)) {
			return ((ListenerGroup) groups.get(i)).dispatch(subscriber);
		}
		// With no group for the id, this reports that no handlers remain.
		return true;
	}
}
