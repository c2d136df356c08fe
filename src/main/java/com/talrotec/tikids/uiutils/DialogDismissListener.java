/*
 * Click handler that only dismisses the Dialog given at construction; the clicked view plays no
 * part.
 */
package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	DialogDismissListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(final View view) {
		this.dialog.dismiss();
	}
}
