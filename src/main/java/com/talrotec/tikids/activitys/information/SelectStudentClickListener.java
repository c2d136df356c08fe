/*
 * Opens the student picker, except when a popup with outside touch enabled is present; then the
 * tap only drops the page's popupWindow reference.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class SelectStudentClickListener implements
		android.view.View.OnClickListener {
	final RemindSendPage page;

	SelectStudentClickListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onClick(View view) {
		if (page.popupWindow != null && page.popupWindow.isOutsideTouchable()) {
			page.popupWindow = null;
		} else {
			// The voice icon is hidden and playback stopped before the dialog is shown.
			page.radioMsgIcon.setVisibility(8);
			page.audioHelper.stopPlayback();
			page.showSelectStudentDialog();
		}
	}
}
