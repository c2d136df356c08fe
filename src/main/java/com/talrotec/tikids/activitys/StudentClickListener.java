/*
 * Handles taps on a student's photo or remind button for the one student given at construction.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.Student;

/**
 * @see student的List点击事件
 *
 */
public final class StudentClickListener implements View.OnClickListener {


	public StudentClickListener(MyGrades grades, Student student) {
		this.grades = grades;
		this.student = student;
	}

		public final void onClick(View view) {
			// Both steps run before the id check, so every click records the selected student and
			// sets the flipper's fade-in animation.
			grades.selectedStudent = student;
			grades.viewFlipper.setInAnimation(grades, R.anim.fade_in);
			// The photo shows the student inside MyGrades. The remind button stores the student in
			// DataCache and switches the main activity to the remind tab.
			switch (view.getId()) {
			case R.id.iv_myclass_usericon:
				grades.showStudent(student);
				return;
			case R.id.bt_myclass_remind://我要提点大人
				ConstantUtils.isGoToMain = false;
				DataCache.getInstance().setCurrentStudent(student);
				DataCache.mainActivityInstance.switchToTab(MainActivity.tabMyClassRemind);
				break;
			}
		}
		Student student;
		final MyGrades grades;
	
}
