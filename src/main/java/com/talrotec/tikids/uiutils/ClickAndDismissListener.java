/*
 * Wraps a caller's click listener: a click first runs that listener with the clicked view, then
 * dismisses the dialog.
 */
package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

final class ClickAndDismissListener implements View.OnClickListener {

	private final View.OnClickListener clickListener;
	private final Dialog dialog;

	ClickAndDismissListener(View.OnClickListener clickListener, Dialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		clickListener.onClick(view);
		dialog.dismiss();
	}

}
