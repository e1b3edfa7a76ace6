/*
 * ProgressDialog whose content is replaced by a custom layout. create builds and shows it at once,
 * and the activity uses it when no title and message are supplied.
 */
package com.torvetec.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

public final class LoadingDialog extends ProgressDialog {
	private LoadingDialog(Context context) {
		super(context);
	}

	public static LoadingDialog create(Context context) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		return dialog;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds.contentLayout);
	}
}
