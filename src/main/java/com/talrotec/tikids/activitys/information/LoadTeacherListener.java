/*
 * Fetches the teacher messages and shows them in a popup anchored at the clicked view. Online, it
 * sends a TeacherMessageRequest with the cached user's schoolId through the activity, and
 * TeacherListTask handles the reply. Offline, it reads every CommonTeacherMsgBean row from the
 * cache database and handles the list inline the same way. Both paths store the list in the
 * owner's selectedStudents and show a no-messages toast instead of the popup when it is empty.
 */
package com.talrotec.tikids.activitys.information;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;
import com.talrotec.tikids.protocol.information.TeacherMessageRequest;

import java.util.HashMap;

final class LoadTeacherListener
	implements View.OnClickListener
{
	final RemindSituationView	owner;
	
	LoadTeacherListener(RemindSituationView view)
	{
		owner = view;
	}
	
	@Override
	public final void onClick(View view)
	{
		View view1 = view;
		if (!TikidsApp.getInstance().isNetworkDisconnected())
		{
			HashMap<String, String> params = new HashMap<String, String>();
			LoadTeacherListener listener = this;
			params.put("schoolId",
				((User) CacheManager.getInstance().getUserBean()).schoolId);
			TeacherMessageRequest request = new TeacherMessageRequest();
			TeacherListTask task =
				new TeacherListTask(listener, request, params, view1);
			owner.activity.sendTask(task);
		}
		else
		{
			// Offline: read the cached teacher messages
			SQLiteDatabase database =
				CacheManager.getInstance().getReadableDatabase();
			CommonTeacherMsgBean msgbean = new CommonTeacherMsgBean();
			owner.selectedStudents = msgbean.queryAll(database);
			
			int len = 0;
			// A null query result counts as an empty list.
			if (owner.selectedStudents == null)
			{
				len = 0;
			}
			else
			{
				len = owner.selectedStudents.size();
			}
			
			if (len == 0)
			{
				new CustomToast(owner.activity.getApplication()).show(owner.activity
					.getResources().getString(R.string.no_teache_mesage));
			}
			else
			{
				// Only a non-empty list hides the hold-to-talk button and swaps the message button
				// background before the popup opens with the item count.
				owner.holdTalkButton.setVisibility(View.GONE);
				owner.teacherMsgButton
					.setBackgroundResource(R.drawable.jylxc_msg_bj_xd);
				owner.showTeacherMsgPopup(view1, len);
			}
		}
	}
}
