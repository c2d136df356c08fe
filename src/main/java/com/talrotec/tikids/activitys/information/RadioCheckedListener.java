/*
 * When a button in the radio group is checked, stores its view id as remindState. It then reloads
 * the current class's students, sorts them with remindHelper and redraws the grid.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.RadioGroup;

import com.talrotec.tikids.TikidsApp;

import java.util.Collections;

final class RadioCheckedListener
	implements RadioGroup.OnCheckedChangeListener
{
	final RemindSituationView	owner;
	
	RadioCheckedListener(RemindSituationView view)
	{
		owner = view;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		{
			owner.remindState = i;
			RemindSituationView.loadClassStudents(owner,
				TikidsApp.getInstance().getCurrentClass());
			Collections.sort(owner.classStudents, owner.remindHelper);
			owner.studentGridAdapter.notifyDataSetChanged();
			return;
		}
	}
}
