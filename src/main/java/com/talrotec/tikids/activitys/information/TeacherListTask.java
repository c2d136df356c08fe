/*
 * Handles the reply to the teacher message request sent by LoadTeacherListener. The response
 * object becomes the owner's selectedStudents list, and a null or empty list brings a no-messages
 * toast. A non-empty list hides the hold-to-talk button, changes the message button background and
 * opens the teacher message popup with the item count.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;

import java.util.List;

final class TeacherListTask
	extends NetTask
{
	final LoadTeacherListener	outer;
	/**
	 * The clicked view, kept so the popup can be anchored to it once the response arrives.
	 */
	private final View			anchorView;
	
	TeacherListTask(LoadTeacherListener loadteacherlistener,
		IProtocalDisposeJSON iprotocaldisposejson, Object obj, View view)
	{
		super(iprotocaldisposejson, obj);
		outer = loadteacherlistener;
		this.anchorView = view;
	}
	
	@Override
	protected final void onResponse(NetTask nettask, Object obj)
	{
		((RemindSituationView) outer.owner).selectedStudents =
			(List<CommonTeacherMsgBean>) obj;
		
		int len = 0;
		if (((RemindSituationView) outer.owner).selectedStudents == null)
		{
			len = 0;
		}
		else
		{
			len = ((RemindSituationView) outer.owner).selectedStudents.size();
		}
		
		if (len == 0)
		{
			new CustomToast(((RemindSituationView) outer.owner).activity
				.getApplication()).show(((RemindSituationView) outer.owner).activity
				.getResources().getString(R.string.no_teache_mesage));
		}
		else
		{
			((RemindSituationView) outer.owner).holdTalkButton.setVisibility(View.GONE);
			((RemindSituationView) outer.owner).teacherMsgButton
				.setBackgroundResource(R.drawable.jylxc_msg_bj_xd);
			((RemindSituationView) outer.owner).showTeacherMsgPopup(this.anchorView,
				len);
		}
	}
}
