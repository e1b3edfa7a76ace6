/*
 * Overlays an Android EditText on the component's bounds in the activity's root layout, and talks
 * to the activity through posted messages. attach posts what 2 at once and wires events 64 and 8
 * to a submit (what 3) and event 128 to a refresh. Each message carries the component name in its
 * bundle, while the form itself is held in Prefs temp under that name.
 */
package com.torvetec.lib.widget;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torvetec.lib.TorvetecActivity;
import com.torvetec.lib.display.Displayable;
import com.torvetec.lib.resource.Prefs;

public final class InputForm extends Component {
	public EditText editor;
	boolean attached;

	public InputForm(Displayable parent) {
		super(parent);
		editor = new EditText(TorvetecActivity.instance);
	}

	public final void show() {
		// Clears any temp entry left from a previous refresh or submit.
		Prefs.removeTemp(componentName);
		if (editor == null) {
			editor = new EditText(TorvetecActivity.instance);
			Log.i("", editor.getTextSize() + " " + height);
		}
		// The layout uses the component's pixel size, and posX and posY are truncated to int
		// margins.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		lp.leftMargin = (int) posX;
		lp.topMargin = (int) posY;
		TorvetecActivity.rootLayout.addView(editor, lp);
		editor.bringToFront();
	}

	public final void hide() {
		TorvetecActivity.rootLayout.removeView(editor);
	}

	final void requestRefresh() {
		Message msg = new Message();
		msg.what = 2;
		Bundle bundle = new Bundle();
		Prefs.putTemp(componentName, this);
		bundle.putString("ar_v_k", componentName);
		msg.setData(bundle);
		TorvetecActivity.instance.postMessage(msg);
	}

	@Override
	public final void attach() {
		attached = true;
		super.attach();
		requestRefresh();
		SubmitAction submitAction = new SubmitAction(this);
		RefreshAction refreshAction = new RefreshAction(this);
		root.setHandler(64, submitAction);
		root.setHandler(128, refreshAction);
		// Events 64 and 8 share one SubmitAction instance.
		root.setHandler(8, submitAction);
	}
}
