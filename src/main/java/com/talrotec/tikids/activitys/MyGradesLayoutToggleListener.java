/*
 * Swaps the MyGrades view layout on toggle. Checked installs a GradesListAdapter with one column;
 * unchecked installs a GradesGridAdapter with two. The adapter is stored on the activity first, so
 * later notifyDataSetChanged calls reach the one on screen.
 */
package com.talrotec.tikids.activitys;

import android.widget.CompoundButton;

final class MyGradesLayoutToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	
	MyGradesLayoutToggleListener(MyGrades mygrades) {
		activity = mygrades;
	}
	
	private final MyGrades activity;
	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			
			activity.adapter = new GradesListAdapter(activity, (byte)0);
			activity.gridView.setNumColumns(1);
			
		} else {
			
			activity.adapter = new GradesGridAdapter(activity, (byte)0);
			activity.gridView.setNumColumns(2);
		}
		activity.gridView.setAdapter(activity.adapter);
	}
}
