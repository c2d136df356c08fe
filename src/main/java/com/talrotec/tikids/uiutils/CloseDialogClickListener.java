/*
 * Dismisses the held dialog whenever the attached view is clicked; nothing else runs.
 */
package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;

	CloseDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
