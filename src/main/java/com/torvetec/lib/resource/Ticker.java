/*
 * Callback given a short timer id; TaskQueue implements it to run idle tasks.
 */
package com.torvetec.lib.resource;

public interface Ticker {

	public void onTick(short timerId);
}
