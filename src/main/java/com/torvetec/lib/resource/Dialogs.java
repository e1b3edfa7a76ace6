/*
 * Builds and shows non-cancelable alert dialogs from a Bundle. Keys "t" and "m" give the title and
 * message, "f" a button bit mask, "i" a code and "b" label overrides. The last dialog is kept so
 * show can redisplay it, and the positive and negative button codes are recorded for
 * ButtonListener.
 */
package com.torvetec.lib.resource;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;

import com.torvetec.lib.ButtonFlags;
import com.torvetec.lib.DrawableIds;
import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.widget.FormManager;

public final class Dialogs {
	static byte positiveCode;
	static byte negativeCode;
	private static AlertDialog dialog;
	private static DialogCallback pendingCallback;

	// mappings holds pairs of (button, label id); unmapped buttons use the default labels
	private static int mapButtonId(byte button, int[] mappings) {
		int resId = 0;
		// For example, mappings {16, 7} gives a Yes button label id 7, while OK keeps
		// ButtonFlags.okButton. A button with no default case yields 0.
		for (byte i = 0; i < mappings.length; i += 2) {
			if (mappings[i] == button) {
				return mappings[i + 1];
			}
		}

		switch (button) {
		case 1:
			resId = ButtonFlags.okButton;
			break;
		case 2:
			resId = ButtonFlags.cancelButton;
			break;
		case 8:
			resId = ButtonFlags.neutralButton;
			break;
		case 16:
			resId = ButtonFlags.yesButton;
			break;
		case 32:
			resId = ButtonFlags.noButton;
		}
		return resId;
	}

	/**
	 * Does nothing until buildDialog has run.
	 */
	public static final void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public static void buildDialog(Bundle args) {
		String title = args.getString("t");
		String message = args.getString("m");

		int buttonFlags = args.getInt("f");
		int code = args.getInt("i");
		// getIntArray returns null when "b" is absent, and mapButtonId reads mappings.length for
		// any button bit, so the bundle must carry the array, even an empty one.
		int[] mappings = args.getIntArray("b");
		// The callback is taken and cleared, so it serves one dialog only.
		DialogCallback callback = pendingCallback;
		pendingCallback = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(TorvetecActivity.instance).setTitle(title).setMessage(message)
				.setCancelable(false);
		android.content.DialogInterface.OnClickListener buttonListener = new ButtonListener(callback, code);

		// OK takes precedence over Yes: flags 0x11 give an OK button and positiveCode 1. Cancel
		// likewise wins over No below.
		if ((buttonFlags & 1) != 0) {
			builder.setPositiveButton(mapButtonId((byte) 1, mappings), buttonListener);
			positiveCode = 1;
		} else if ((buttonFlags & 0x10) != 0) {
			builder.setPositiveButton(mapButtonId((byte) 16, mappings), buttonListener);
			positiveCode = 16;
		}

		if ((buttonFlags & 2) != 0) {
			builder.setNegativeButton(mapButtonId((byte) 2, mappings), buttonListener);
			negativeCode = 2;
		} else if ((buttonFlags & 0x20) != 0) {
			builder.setNegativeButton(mapButtonId((byte) 32, mappings), buttonListener);
			negativeCode = 32;
		}
		if ((buttonFlags & 8) != 0) {
			builder.setNeutralButton(mapButtonId((byte) 8, mappings), buttonListener);
		}
		if ((buttonFlags & 4) != 0) {
			
			builder.setIcon(DrawableIds.loadingImage);
		}
		
		FormManager.showRoot();
		// The reference to the previous dialog is replaced here, not dismissed.
		dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Hands the text to the activity as message 6 with arg1 1, rather than building a dialog here.
	 */
	public static final void showMessage(String message)
    {
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = message;
        msg.arg1 = 1;
        TorvetecActivity.instance.postMessage(msg);
    }
}
