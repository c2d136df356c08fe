/*
 * Click handler that passes the click to a wrapped listener and then dismisses a dialog; if the
 * wrapped listener throws, dismiss is not reached.
 */
package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

final class DialogChainedDismissAltListener implements View.OnClickListener {
	private final View.OnClickListener clickListener;

	private final Dialog dialog;

	DialogChainedDismissAltListener(final View.OnClickListener clickListener,
			final Dialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	public final void onClick(final View view) {
		clickListener.onClick(view);
		dialog.dismiss();
	}
}
