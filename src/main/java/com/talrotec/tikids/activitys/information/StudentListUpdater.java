/*
 * Rebuilds the dialog's student list for the current class and redraws it sorted. When
 * classStudentList is not empty, it restores the stored radio choice, reloads the students and
 * reapplies the earlier selection. When it is empty, it clears the lists, makes the current class
 * the activity's currentClass, selects it with the btn_yiruxiao filter and loads its students.
 */
package com.talrotec.tikids.activitys.information;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.IClassesOrStudent;

import java.util.Collections;
import java.util.HashMap;

final class StudentListUpdater implements Runnable {

    final MomentsActivity activity;

    StudentListUpdater(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void run() {
        if (activity.classStudentList.size() != 0) {
            // A value of 0 means no filter choice has been stored yet.
            if (activity.checkedRadioId != 0) {
                activity.studentFilterGroup
                        .check(activity.checkedRadioId);
            }
            MomentsActivity.loadStudentsForClass(activity, TikidsApp.getInstance()
                    .getCurrentClass());

            // 把之前已选择的学生加入到当前学生数据中
            HashMap<Object, Object> obj = new HashMap<Object, Object>();
            // Earlier picks are keyed by id. A reloaded student whose id maps to any non-null
            // value is marked selected, so a selection survives the reload.
            for (int i = 0; i < activity.selectedStudents.size(); i++) {
                final IClassesOrStudent s = activity.selectedStudents.get(i);
                obj.put(s.getId(), s.isSelected());
            }
            for (int i = 0; i < activity.students.size(); i++) {
                final IClassesOrStudent s = activity.students.get(i);
                if (obj.get(s.getId()) != null) {
                    s.setSelected(1);
                }
            }
            obj.clear();
        } else {
            // 清空页面数据
            activity.classStudentList.clear();
            activity.selectedStudents.clear();
            activity.students.clear();

            final Classes class1 = TikidsApp.getInstance()
                    .getCurrentClass();
            activity.currentClass = class1;
            activity.checkedRadioId = R.id.btn_yiruxiao;
            class1.setSelected(1);
            MomentsActivity.loadStudentsForClass(activity, class1);
        }

        Collections.sort(activity.students,
                activity.studentComparator);
        activity.studentAdapter.notifyDataSetChanged();
    }

}
