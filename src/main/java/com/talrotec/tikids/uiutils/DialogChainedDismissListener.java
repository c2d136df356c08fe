/*
 * Click handler that passes the click to a wrapped listener, then dismisses the dialog;
 * CustomAlertDialog uses it for the OK button.
 */
package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

final class DialogChainedDismissListener implements View.OnClickListener {
	private final View.OnClickListener clickListener;

	private final Dialog dialog;

	DialogChainedDismissListener(final View.OnClickListener clickListener,
			final Dialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	public final void onClick(final View view) {
		// A throwing or null wrapped listener stops this call before the dialog is dismissed.
		this.clickListener.onClick(view);
		this.dialog.dismiss();
	}
}
