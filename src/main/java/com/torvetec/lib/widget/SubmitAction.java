/*
 * Stores its InputForm in Prefs temp under the form's name and posts message what 3 with that name
 * in the bundle, as InputForm.requestRefresh does with what 2.
 */
package com.torvetec.lib.widget;

import android.os.Bundle;
import android.os.Message;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.display.EventHandler;
import com.torvetec.lib.display.Subscriber;
import com.torvetec.lib.resource.Prefs;

final class SubmitAction implements EventHandler {
	final InputForm form;

	SubmitAction(InputForm inputForm) {
		form = inputForm;
	}

	@Override
	public final boolean handle(Subscriber caller) {
		Message msg = new Message();
		msg.what = 3;
		Bundle bundle = new Bundle();
		Prefs.putTemp(form.componentName, form);
		bundle.putString("ar_v_k", form.componentName);
		msg.setData(bundle);
		TorvetecActivity.instance.postMessage(msg);
		return false;
	}
}
