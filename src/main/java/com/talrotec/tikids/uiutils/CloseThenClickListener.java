package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

final class CloseThenClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final View.OnClickListener listener;

	CloseThenClickListener(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		// The dialog is dismissed before the wrapped listener runs, so the listener finds it
		// already closed.
		dialog.dismiss();
		listener.onClick(view);
	}
}
