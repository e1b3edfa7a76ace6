/*
 * Runs FormManager.openLoading on its own thread, with the group, name and arguments captured at
 * construction.
 */
package com.torvetec.lib.widget;

final class FormThread extends Thread {
	private final String group;
	private final String name;
	private final Object[] args;

	FormThread(String parent, String formName, Object[] msgs) {
		super();
		group = parent;
		name = formName;
		args = msgs;
	}

	@Override
	public final void run() {
		FormManager.openLoading(group, name, args);
	}
}
