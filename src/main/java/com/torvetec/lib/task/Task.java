/*
 * A unit of repeated work; TaskQueue drops it once update returns false.
 */
package com.torvetec.lib.task;

public interface Task {
	public boolean update();
}
