/*
 * Copies the checked state of the shared AlertDialogUtils.picCheckBox into the moments activity,
 * then runs the wrapped listener and dismisses the dialog.
 */
package com.talrotec.tikids.uiutils;

import android.app.Dialog;
import android.view.View;

import com.talrotec.tikids.activitys.information.MomentsActivity;

final class MomentsSendClickListener implements View.OnClickListener {

	private final MomentsActivity activity;
	private final View.OnClickListener listener;
	private final Dialog dialog;

	MomentsSendClickListener(MomentsActivity activity, View.OnClickListener listener, Dialog dialog) {
		this.activity = activity;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Read before the listener runs, so the skip-compress flag is already set when the
		// listener acts.
		activity.setSkipCompress(AlertDialogUtils.picCheckBox.isChecked());
		listener.onClick(view);
		dialog.dismiss();
	}
}
