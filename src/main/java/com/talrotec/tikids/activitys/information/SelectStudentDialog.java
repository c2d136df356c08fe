/*
 * Student picker dialog in the bklistDialog style. Dismissing it tells the page the dialog is
 * closed before the window goes.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.talrotec.tikids.assistant.unicom.R;

final class SelectStudentDialog extends Dialog {
	final RemindSendPage page;

	SelectStudentDialog(RemindSendPage remindsendpage, Context context) {
		super(context, R.style.bklistDialog);
		page = remindsendpage;
	}

	@Override
	public final void dismiss() {
		RemindSendPage.resetSelectDialogOpen(page);
		super.dismiss();
	}

	@Override
	public final boolean onKeyDown(int i, KeyEvent keyevent) {
		return super.onKeyDown(i, keyevent);
	}

	@Override
	public final void show() {
		// The decor view is set GONE (8) while super.show() runs and set VISIBLE (0) once it
		// returns.
		getWindow().getDecorView().setVisibility(8);
		super.show();
		getWindow().getDecorView().setVisibility(0);
	}
}
