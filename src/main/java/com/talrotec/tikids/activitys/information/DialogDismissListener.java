/*
 * Click handler that closes the dialog given to its constructor and does nothing else.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	final CourserDetail detail;
	private final Dialog dialog;

	DialogDismissListener(CourserDetail paramCourserDetail, Dialog paramDialog) {
		this.detail = paramCourserDetail;
		this.dialog = paramDialog;
	}

	@Override
	public void onClick(View paramView) {
		this.dialog.dismiss();
	}
}
