/*
 * Opens the common teacher message popup from one of two sources. When the network type is 0, it
 * reads every saved message from the local database and at once shows either the popup or a
 * no-messages toast. Otherwise it sends a query with the user's school id, and QueryTeacherMsgTask
 * does the same handling when the reply arrives.
 */
package com.talrotec.tikids.activitys.information;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;
import com.talrotec.tikids.protocol.information.TeacherMessageRequest;

import java.util.HashMap;
import java.util.Map;

final class SendMessageClickListener implements View.OnClickListener {

	final RemindSendPage owner;

	SendMessageClickListener(RemindSendPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		int teachMsgListSize;
		int netStatus = CacheManager.getInstance().getNetworkType();
		// Network type 0 takes the local database path.
		if (netStatus == 0) {
			SQLiteDatabase db = CacheManager.getInstance().getReadableDatabase();
			CommonTeacherMsgBean teacherMsgBean = new CommonTeacherMsgBean();
			owner.teacherMsgList = teacherMsgBean.queryAll(db);
			// A null list from the database counts as size 0.
			if (owner.teacherMsgList == null) {
				teachMsgListSize = 0;
			} else {
				teachMsgListSize = owner.teacherMsgList.size();
			}

			if (teachMsgListSize == 0) {
				new CustomToast(owner.activity.getApplication()).show(owner.activity.getResources().getString(R.string.no_teache_mesage));
			} else {
				owner.holdToTalkButton.setVisibility(View.GONE);
				owner.commonMsgButton.setBackgroundResource(R.drawable.jylxc_msg_bj_xd);
				owner.showTeacherMsgPopup(v, teachMsgListSize);
			}
		} else {
			Map<String, String> teacherMsgParam = new HashMap<String, String>();
			teacherMsgParam.put("schoolId", ((User) CacheManager.getInstance().getUserBean()).schoolId);
			IProtocalDisposeJSON teacherMsgRequest = new TeacherMessageRequest();
			// The clicked view is passed on so that the popup can anchor to it after the reply.
			NetTask queryTeacherTask = new QueryTeacherMsgTask(this, teacherMsgRequest, teacherMsgParam, v);
			owner.activity.sendTask(queryTeacherTask);
		}
	}

}
