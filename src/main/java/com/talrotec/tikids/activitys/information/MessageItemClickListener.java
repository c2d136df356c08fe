/*
 * Handles a tap on one of the page's common teacher messages: it closes the page's popups, resets
 * the common-message button's background and puts that message's text in the message box.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.AdapterView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;

final class MessageItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final RemindSendPage page;

	MessageItemClickListener(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		page.dismissPopups();
		page.commonMsgButton.setBackgroundResource(R.drawable.jylxc_msg_bj);
		// The tapped row's position is used directly as the index into teacherMsgList, so the rows
		// must be listed in the same order as that list.
		String s = ((CommonTeacherMsgBean) page.teacherMsgList.get(i)).context;
		page.teacherMsgEditText.setText(s);
	}
}
