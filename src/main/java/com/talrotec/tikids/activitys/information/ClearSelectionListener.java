/*
 * On click, closes the owner's popups, passes the class student list to clearSelection, then
 * redraws the student grid so its marks follow the changed data.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class ClearSelectionListener
	implements View.OnClickListener
{
	final RemindSituationView	owner;
	
	ClearSelectionListener(RemindSituationView remindsituationview)
	{
		owner = remindsituationview;
	}
	
	@Override
	public final void onClick(View view)
	{
		{
			owner.dismissPopups();
			RemindSituationView.clearSelection(owner.classStudents);
			owner.studentGridAdapter.notifyDataSetChanged();
			return;
		}
	}
}
