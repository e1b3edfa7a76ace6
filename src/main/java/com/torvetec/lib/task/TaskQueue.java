/*
 * Keeps two task lists: frame tasks, run by flush, and idle tasks, run by onTick. Each list is
 * locked while it runs, and each run calls update on every task and drops those that return false.
 */
package com.torvetec.lib.task;

import com.torvetec.lib.resource.Ticker;

import java.util.ArrayList;

public final class TaskQueue implements Ticker {

	private static ArrayList<Task> frameTasks = new ArrayList<Task>();
	private static ArrayList<Task> idleTasks = new ArrayList<Task>();

	public static void flush() {
		
		if (frameTasks.size() > 0) {
			synchronized (frameTasks) {
				removeFinished(frameTasks);
			}
		}
	}

	public static void add(Task task, byte... kind) {
		if (kind.length == 0) {
			synchronized (idleTasks) {
				idleTasks.add(task);
			}
			return;
		}

		// A kind other than 1 or 2 drops the task without adding it.
		switch (kind[0]) {
		case 1:
			synchronized (frameTasks) {
				frameTasks.add(task);
			}
			break;
		case 2:
			synchronized (idleTasks) {
				idleTasks.add(task);
			}
			break;
		}
	}

	private static void removeFinished(ArrayList tasks) {
		// Walking from the end means a removal never shifts an unvisited task. A task added during
		// the walk lands past the start index and first runs on the next pass.
		for (short i = (short) (tasks.size() - 1); i >= 0; i--) {
			Task task = (Task) tasks.get(i);
			if (!task.update()) {
				tasks.remove(i);
			}
		}
	}

	@Override
	public final void onTick(short gap) {
		if (idleTasks.size() > 0) {
			synchronized (idleTasks) {
				removeFinished(idleTasks);
			}
		}
	}
}
