/*
 * Click listener that dismisses the ConfirmDialog it was built with; it serves as the second
 * button's handler when that dialog is cancelable.
 */
package com.talrotec.tikids.activitys.alertdialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	DismissClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
