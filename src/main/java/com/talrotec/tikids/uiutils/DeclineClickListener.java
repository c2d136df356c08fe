/*
 * Dismisses the dialog before forwarding the click, so the supplied listener runs after dismissal;
 * the constructor takes the listener first.
 */
package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

final class DeclineClickListener implements View.OnClickListener {

	private final Dialog dialog;
	private final View.OnClickListener listener;

	DeclineClickListener(View.OnClickListener listener, Dialog dialog) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		listener.onClick(view);
	}
}
