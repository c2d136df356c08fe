/*
 * Opens the student at the row position captured when the row was bound, looking that student up
 * in grades.students at click time.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class ListItemClickListener implements View.OnClickListener {
	private final int position;
	
	final GradesListAdapter adapter;
	
	ListItemClickListener(GradesListAdapter gradeslistadapter, int position) {
		adapter = gradeslistadapter;
		this.position = position;
	}

	public final void onClick(View view) {
		 adapter.grades.showStudent(adapter.grades.students.get(position));
	}

}
