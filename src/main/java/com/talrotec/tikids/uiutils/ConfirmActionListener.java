/*
 * Chains a dialog button to a listener: the listener handles the click first, and the dialog is
 * dismissed only after it returns.
 */
package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

final class ConfirmActionListener implements View.OnClickListener {

	private final View.OnClickListener listener;
	private final Dialog dialog;

	ConfirmActionListener(View.OnClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		listener.onClick(view);
		dialog.dismiss();
	}
}
