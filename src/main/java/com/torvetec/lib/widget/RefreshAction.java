/*
 * Handles an event by asking its InputForm to post a refresh message, and returns false each time.
 */
package com.torvetec.lib.widget;

import com.torvetec.lib.display.EventHandler;
import com.torvetec.lib.display.Subscriber;

final class RefreshAction implements EventHandler {
	final InputForm form;

	RefreshAction(InputForm inputForm) {
		form = inputForm;
	}

	@Override
	public final boolean handle(Subscriber caller) {
		form.requestRefresh();
		return false;
	}
}
