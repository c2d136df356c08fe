/*
 * Click handler that dismisses the AlertDialog given at construction; CustomAlertDialog attaches
 * it to the cancel button.
 */
package com.talrotec.tikids.uiutils;

import android.app.AlertDialog;
import android.view.View;

final class AlertDismissClickListener implements View.OnClickListener {

	private final AlertDialog dialog;

	AlertDismissClickListener(final AlertDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(final View view) {
		this.dialog.dismiss();
	}
}
