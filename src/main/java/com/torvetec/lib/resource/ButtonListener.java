/*
 * Click listener shared by every button of a dialog built in Dialogs.buildDialog, which hands it
 * the pending callback and the bundle's "i" code. onClick resumes the top form first, then
 * branches on the button pressed.
 */
package com.torvetec.lib.resource;

import android.content.DialogInterface;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.command.Command;
import com.torvetec.lib.widget.FormManager;

final class ButtonListener implements DialogInterface.OnClickListener {

	private final DialogCallback callback;
	private final int buttonCode;

	ButtonListener(DialogCallback callback, int buttonCode) {
		this.callback = callback;
		this.buttonCode = buttonCode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FormManager.resumeTop();
		// the chosen button is only read here; no handler receives it
		switch (which) {
		// positiveCode and negativeCode are static in Dialogs, so they hold whatever the most
		// recent buildDialog call set.
		case DialogInterface.BUTTON_POSITIVE:
			if (callback == null) {
				Command state = TorvetecActivity.gameState;
				int code = buttonCode;
				byte button = Dialogs.positiveCode;
			} else {
				DialogCallback target = callback;
				byte button = Dialogs.positiveCode;
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			if (callback == null) {
				Command state = TorvetecActivity.gameState;
				int code = buttonCode;
				byte button = Dialogs.negativeCode;
			} else {
				DialogCallback target = callback;
				byte button = Dialogs.negativeCode;
			}
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			if (callback == null) {
				Command state = TorvetecActivity.gameState;
				int code = buttonCode;
			} else {
				DialogCallback target = callback;
			}
			break;
		}
	}
}
