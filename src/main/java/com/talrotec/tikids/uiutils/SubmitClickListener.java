package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

/**
 * Runs the supplied listener for the click and then dismisses the dialog, which is still showing
 * while the listener runs.
 */
final class SubmitClickListener implements View.OnClickListener {

	private final View.OnClickListener listener;
	private final Dialog dialog;

	SubmitClickListener(View.OnClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		listener.onClick(view);
		dialog.dismiss();
	}
}
