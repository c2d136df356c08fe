/*
 * When an entry in RemindSituationView's list is tapped, it closes popups and copies that entry's
 * context text into the teacher message box.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.AdapterView;

import com.talrotec.tikids.bean.information.CommonTeacherMsgBean;

final class TeacherMsgItemClickListener
	implements AdapterView.OnItemClickListener
{
	final RemindSituationView	owner;
	
	TeacherMsgItemClickListener(RemindSituationView remindsituationview)
	{
		owner = remindsituationview;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
		long l)
	{
		owner.dismissPopups();
		// Position i indexes selectedStudents, whose entries are cast to CommonTeacherMsgBean.
		owner.teacherMessageEdit
			.setText(((CommonTeacherMsgBean) owner.selectedStudents.get(i)).context);
	}
}
