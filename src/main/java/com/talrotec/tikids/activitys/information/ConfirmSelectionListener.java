/*
 * Confirms the student picker. It collects the students whose selected flag is 1, and if there are
 * none it shows a toast and leaves the dialog open. Otherwise the same students replace the
 * contents of both topMsgItems and selectedStudentList, each sorted with remindHelper. The count
 * label is then updated and the dialog closed.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.IClassesOrStudent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ConfirmSelectionListener
	implements View.OnClickListener
{
	final RemindSituationView	owner;
	
	ConfirmSelectionListener(RemindSituationView view)
	{
		owner = view;
	}
	
	@Override
	public final void onClick(View view)
	{
		{
			owner.dismissPopups();
			owner.currentClass2 = TikidsApp.getInstance().getCurrentClass();
			List<IClassesOrStudent> studentList =
				new ArrayList<IClassesOrStudent>();
			IClassesOrStudent cs;
			int len = owner.classStudents.size();
			for (int j = 0; j < len; ++j)
			{
				cs = owner.classStudents.get(j);
				if (cs.isSelected() == 1)
				{
					studentList.add(cs);
				}
			}
			
			if (studentList.size() == 0)
			{
				new CustomToast(owner.activity.getApplication()).show(owner.activity
					.getResources().getString(
						R.string.alertdialog_text_selectedstudent));
			}
			else
			{
				// Both lists are cleared and refilled rather than reassigned, so any other holder
				// of these list objects sees the new content.
				owner.topMsgItems.clear();
				owner.selectedStudentList.clear();
				owner.topMsgItems.addAll(studentList);
				owner.selectedStudentList.addAll(studentList);
				Collections.sort(owner.selectedStudentList,
					owner.remindHelper);
				Collections.sort(owner.topMsgItems, owner.remindHelper);
				if (owner.topMsgItems != null && owner.topMsgItems.size() > 0)
				{
					owner.parentCountText.setVisibility(View.VISIBLE);
					// For example, 4 chosen students give the quanban string, then "4", then the
					// ren string.
					owner.parentCountText.setText((new StringBuilder(String
						.valueOf(owner.activity.getResources().getString(
							R.string.quanban)))).append(owner.topMsgItems
						.size()).append(owner.activity.getResources()
						.getString(R.string.ren)).toString());
				}
				else
				{
					owner.parentCountText.setVisibility(View.GONE);
				}
				owner.topMsgAdapter.notifyDataSetInvalidated();
				owner.selectDialog.dismiss();
			}
			return;
		}
	}
}
