/*
 * Marks every class member (getIsmenber 1) as selected and redraws the grid; non-members keep
 * whatever flag they had. A null student list selects nothing but still redraws.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.bean.IClassesOrStudent;

final class SelectAllMembersListener
	implements View.OnClickListener
{
	final RemindSituationView	owner;
	
	SelectAllMembersListener(RemindSituationView view)
	{
		owner = view;
	}
	
	@Override
	public final void onClick(View view)
	{
		owner.dismissPopups();
		int len = 0;
		if (owner.classStudents == null)
		{
			len = 0;
		}
		else
		{
			len = owner.classStudents.size();
		}
		
		IClassesOrStudent currentCS;
		for (int i = 0; i < len; ++i)
		{
			currentCS = owner.classStudents.get(i);
			if (currentCS.getIsmenber() == 1)
			{
				currentCS.setSelected(1);
			}
		}
		owner.studentGridAdapter.notifyDataSetChanged();
	}
}
