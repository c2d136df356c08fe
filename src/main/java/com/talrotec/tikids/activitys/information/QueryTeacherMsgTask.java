/*
 * Handles the reply to the teacher message query that SendMessageClickListener sends when online.
 * It stores the returned list on RemindSendPage. Then it either shows a no-messages toast, or
 * hides hold-to-talk, marks the common-message button and opens the message popup anchored to the
 * clicked view.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;

import java.util.List;

final class QueryTeacherMsgTask extends NetTask {

	final SendMessageClickListener owner;
	private final View view;

	QueryTeacherMsgTask(SendMessageClickListener owner, IProtocalDisposeJSON requestBean, Object params, View view) {
		super(requestBean, params);
		this.owner = owner;
		this.view = view;
	}

	@Override
	protected void onResponse(NetTask task, Object result) {
		int teachMsgListSize;
		owner.owner.teacherMsgList = (List<CommonTeacherMsgBean>) result;
		// A null result counts as an empty list of size 0 and goes to the toast branch.
		if (owner.owner.teacherMsgList == null) {
			teachMsgListSize = 0;
		} else {
			teachMsgListSize = owner.owner.teacherMsgList.size();
		}
		if (teachMsgListSize == 0) {
			new CustomToast(owner.owner.activity.getApplication()).show(owner.owner.activity.getResources().getString(R.string.no_teache_mesage));
		} else {
			owner.owner.holdToTalkButton.setVisibility(View.GONE);
			owner.owner.commonMsgButton.setBackgroundResource(R.drawable.jylxc_msg_bj_xd);
			owner.owner.showTeacherMsgPopup(view, teachMsgListSize);
		}
	}

}
