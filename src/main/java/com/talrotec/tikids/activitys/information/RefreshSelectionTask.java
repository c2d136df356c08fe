/*
 * Rebuilds the class student grid. With no confirmed recipients in topMsgItems, it starts fresh:
 * the three lists are emptied, remindState returns to the btn_yiruxiao id, and the current class
 * is marked selected and loaded. Otherwise it rechecks the saved radio button, reloads the
 * students and marks again those whose ids are in selectedStudentList. Both paths end by sorting
 * and redrawing.
 */
package com.talrotec.tikids.activitys.information;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.IClassesOrStudent;

import java.util.Collections;
import java.util.HashMap;

final class RefreshSelectionTask
	implements Runnable
{
	final RemindSituationView	owner;
	
	RefreshSelectionTask(RemindSituationView view)
	{
		owner = view;
	}
	
	@Override
	public final void run()
	{
		if ((owner.topMsgItems.size()) == 0)
		{
			owner.topMsgItems.clear();
			owner.selectedStudentList.clear();
			owner.classStudents.clear();
			owner.remindState = R.id.btn_yiruxiao;
			Classes currentClass = TikidsApp.getInstance().getCurrentClass();
			owner.currentClass2 = currentClass;
			currentClass.setSelected(1);
			RemindSituationView.loadClassStudents(owner, currentClass);
		}
		else
		{
			// A remindState of 0 means no button id was stored, so the group is left as it is.
			if (owner.remindState != 0)
			{
				owner.stuGroup.check(owner.remindState);
			}
			
			RemindSituationView.loadClassStudents(owner,
				TikidsApp.getInstance().getCurrentClass());
			
			// Restore the previous selection on the reloaded student list
			HashMap<String, Integer> selectedStudentIdMap =
				new HashMap<String, Integer>();
			IClassesOrStudent selectedCS;
			// Only ids matter: a reloaded student is marked when its id appears in the saved list,
			// whatever flag value was saved. With a and c saved, reloading a, b and c marks a and
			// c.
			for (int i = 0; i < owner.selectedStudentList.size(); ++i)
			{
				selectedCS = owner.selectedStudentList.get(i);
				selectedStudentIdMap.put(selectedCS.getId(),
					selectedCS.isSelected());
			}
			
			IClassesOrStudent currentStudent;
			for (int i = 0; i < owner.classStudents.size(); ++i)
			{
				currentStudent = owner.classStudents.get(i);
				if (selectedStudentIdMap.get(currentStudent.getId()) != null)
				{
					currentStudent.setSelected(1);
				}
			}
		}
		
		Collections.sort(owner.classStudents, owner.remindHelper);
		owner.studentGridAdapter.notifyDataSetChanged();
	}
}
