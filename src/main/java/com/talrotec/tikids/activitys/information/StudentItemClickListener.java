/*
 * Handles a tap on a student in the picker grid. Non-members and students whose isFinish is 1
 * cannot be toggled and get a hint next to the tapped view instead. Any other student has its
 * selection flag flipped between 0 and 1.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.AdapterView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.IClassesOrStudent;

final class StudentItemClickListener implements AdapterView.OnItemClickListener {

    final StudentGridSetupRunnable holder;

    StudentItemClickListener(StudentGridSetupRunnable holder) {
        this.holder = holder;
    }

    public final void onItemClick(AdapterView adapterView, View view, int tag, long id) {
        holder.activity.refreshStudentList();
        IClassesOrStudent obj = (IClassesOrStudent) holder.activity.students.get(tag);
        if (obj.getIsmenber() == 0) {
            holder.activity.showHintAt(holder.activity.getResources().getString(R.string.selectstudent_isnothuiyuan), view);
        } else {
            if (obj.getIsFinish() == 1) {
                holder.activity.showHintAt(holder.activity.getResources().getString(R.string.selectstudent_isfinish), view);
            } else {
                if (obj.isSelected() == 1) {
                    obj.setSelected(0);
                } else {
                    obj.setSelected(1);
                }
            }
        }
        // The mark is redrawn on every path, including the hint paths, so the view always reflects
        // the student's current flag.
        MomentsActivity.updateSelectionMark(holder.activity, view, tag);
    }
}
