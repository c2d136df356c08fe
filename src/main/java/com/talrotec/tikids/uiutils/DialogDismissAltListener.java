/*
 * Click handler that dismisses the Dialog passed to its constructor, whichever view was clicked.
 */
package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

final class DialogDismissAltListener implements View.OnClickListener {

	private final Dialog dialog;

	DialogDismissAltListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(final View view) {
		dialog.dismiss();
	}
}
