/*
 * Popup with the given width and wrap-content (-2) height. Dismissing it first restores the
 * common-message button's jylxc_msg_bj background.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.PopupWindow;

import com.talrotec.tikids.assistant.unicom.R;

final class TeacherMsgPopup extends PopupWindow {
	final RemindSendPage page;

	TeacherMsgPopup(RemindSendPage remindsendpage, View view, int i) {
		super(view, i, -2);
		page = remindsendpage;
	}

	@Override
	public final void dismiss() {
		page.commonMsgButton.setBackgroundResource(R.drawable.jylxc_msg_bj);
		super.dismiss();
	}
}
