/*
 * Opens the letter view for the student stored in the clicked view's tag, after clearing
 * ConstantUtils.isGoToMain.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.Student;

final class GridStudentOpenListener implements View.OnClickListener {
	
	final GradesGridAdapter adapter;
	
	GridStudentOpenListener(GradesGridAdapter gridviewadapter) {
		this.adapter = gridviewadapter;
	}

	public final void onClick(View view) {
		ConstantUtils.isGoToMain = false;
		// GradesGridAdapter sets this tag to the Student when it binds the faxin button.
		Student student = (Student)view.getTag();
		DataCache.mainActivityInstance.showLetterForStudent(student);
	}

}
