/*
 * Handler that passes every message to the current activity instance's handleMessage.
 */
package com.torvetec.lib;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		TorvetecActivity.instance.handleMessage(msg);
	}
}
