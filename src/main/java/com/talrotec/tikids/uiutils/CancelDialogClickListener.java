/*
 * Closes the dialog it was built with on any click, ignoring which view was clicked.
 */
package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;

	CancelDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
