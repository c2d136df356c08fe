/*
 * Opens the letter view for the Student that GradesListAdapter stored in the faxin button's tag.
 * Unlike the grid version, it leaves ConstantUtils.isGoToMain unchanged.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.Student;

final class ListStudentOpenListener implements View.OnClickListener {
	
	final GradesListAdapter adapter;
	
	ListStudentOpenListener(GradesListAdapter gradeslistadapter) {
		adapter = gradeslistadapter;
	}

	public final void onClick(View view) {
		Student student = (Student)view.getTag();
		DataCache.mainActivityInstance.showLetterForStudent(student);
	}

}
