/*
 * Handles a tap on a student cell. A non-member (getIsmenber 0) cannot be selected and only gets a
 * popup with the not-a-member message anchored at the tapped cell. For a member, the selected flag
 * flips between 1 and 0.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.AdapterView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.IClassesOrStudent;

final class ItemToggleListener
	implements AdapterView.OnItemClickListener
{
	final RemindSituationView	owner;
	
	ItemToggleListener(RemindSituationView view)
	{
		owner = view;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
		long l)
	{
		owner.dismissPopups();
		IClassesOrStudent currentCS = owner.classStudents.get(i);
		if (currentCS.getIsmenber() == 0)
		{
			owner.showSelectStudentPopup(
				owner.activity.getResources().getString(
					R.string.selectstudent_isnothuiyuan), view);
		}
		else if (currentCS.isSelected() == 1)
		{
			currentCS.setSelected(0);
		}
		else
		{
			currentCS.setSelected(1);
		}
		// The mark is refreshed on every tap, non-members included.
		RemindSituationView.updateSelectedMark(owner, view, i);
	}
}
