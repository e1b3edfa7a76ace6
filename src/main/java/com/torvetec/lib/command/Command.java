/*
 * Runs a numbered UI command for a source and target component. execute handles the built-in codes
 * itself (opening, closing and pushing forms, posting message ids to the activity) and passes any
 * other code to the subclass's dispatchExtra. Both components go into static fields before the
 * switch, so every Command instance sees the most recent call's values.
 */
package com.torvetec.lib.command;

import android.os.Message;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.resource.Dialogs;
import com.torvetec.lib.widget.Component;
import com.torvetec.lib.widget.FormManager;

public abstract class Command {

	protected static Component target;
	protected static Component source;

	public abstract Component lookup(Component source, String className);

	public abstract void runAction(int actionId);

	public abstract void applyTo(Component comp);

	protected abstract boolean dispatchExtra(byte code, String[] params);

	public final boolean execute(Component source, Component target, byte code, String[] params) {
		boolean handled = true;
		Command.target = target;
		Command.source = source;

		// A code without a case, such as 8, goes to dispatchExtra; if that also returns false, a
		// message is shown and execute returns false.
		switch (code) {

		case 0:
			System.out.println("code null is executed, good ");
			break;
		case 1:
			FormManager.open(null, params[0], new Object[0]);
			break;
		case 2:
			FormManager.open(params[0], params[1], new Object[0]);
			break;
		case 3:
			FormManager.closeByName(params[0]);
			break;
		case 4:
			TorvetecActivity.instance.postMessageId(11);
			break;
		case 5:
			TorvetecActivity.instance.postMessageId(14);
			break;
		case 6:
			String icon = null;
			// Only spaces are stripped. For example, {" ", "shop", "1"} opens "shop" with a null
			// icon and the flag true, and a missing third entry gives false.
			if (params[0].replace(" ", "").length() != 0) {
				icon = params[0];

			}
			FormManager.openAsync(icon, params[1], params.length > 2 ? Integer.parseInt(params[2]) != 0 : false, new Object[0]);
			break;
		case 7:
			FormManager.push((Component) source.root);
			break;
		case 9:
			Message msg = Message.obtain();
			msg.what = 13;
			// parseInt throws NumberFormatException when params[0] is not a decimal integer.
			msg.arg1 = Integer.parseInt(params[0]);
			TorvetecActivity.instance.postMessage(msg);
			break;
		case 10:
			TorvetecActivity.instance.postMessageId(15);
			break;
		default:
			handled = false;
		}
		if (!handled && !dispatchExtra(code, params)) {
			Dialogs.showMessage("function code " + code + " in form " + source.root + " is not implement!!!");
			handled = false;
		} else {
			handled = true;
		}
		return handled;
	}
}
