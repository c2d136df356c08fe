/*
 * Confirms the student picker. It gathers every student flagged 1 in the activity's students list.
 * It then replaces the two shared lists, updates the count label and the class adapter, and closes
 * the dialog.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.IClassesOrStudent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Applies the picker: every student flagged 1 is copied into both selectedStudents and
 * classStudentList, each sorted with studentComparator. If none is flagged, a toast appears
 * instead.
 */
final class SelectConfirmListener implements View.OnClickListener {

    final StudentGridSetupRunnable holder;

    SelectConfirmListener(StudentGridSetupRunnable holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        // The list is refreshed first, so the flags read below match what the grid shows.
        holder.activity.refreshStudentList();
        // Re-reads the current class from the app, so the activity holds the latest one when the
        // selection is applied.
        holder.activity.currentClass = TikidsApp.getInstance().getCurrentClass();
        List selectedList = new ArrayList<IClassesOrStudent>();
        for (int i = 0, count = holder.activity.students.size(); i < count; i++) {
            IClassesOrStudent iClassesOrStudent = (IClassesOrStudent) holder.activity.students.get(i);
            if (iClassesOrStudent.isSelected() == 1) {
                selectedList.add(iClassesOrStudent);
            }
        }
        // With nothing flagged, the existing lists and the dialog are left as they were, so the
        // user can keep picking.
        if (selectedList.size() == 0) {
            CustomToast customToast = new CustomToast(holder.activity.getApplication());
            customToast.show(holder.activity.getResources().getString(R.string.alertdialog_text_selectedstudent));
        } else {
            // Both lists are cleared and refilled from the same entries, so after this they hold
            // the same students in the same sorted order.
            holder.activity.selectedStudents.clear();
            holder.activity.classStudentList.clear();
            holder.activity.selectedStudents.addAll(selectedList);
            holder.activity.classStudentList.addAll(selectedList);
            Collections.sort(holder.activity.classStudentList, holder.activity.studentComparator);
            Collections.sort(holder.activity.selectedStudents, holder.activity.studentComparator);
            // In this branch at least one student was added, so the label is always shown here.
            // For example, with 3 students the text is the quanban string, then 3, then the ren
            // string.
            if (holder.activity.selectedStudents != null && holder.activity.selectedStudents.size() > 0) {
                holder.activity.guardianCountText.setVisibility(View.VISIBLE);
                holder.activity.guardianCountText.setText(holder.activity.getResources().getString(R.string.quanban) + holder.activity.selectedStudents.size() + holder.activity.getResources().getString(R.string.ren));
            } else {
                holder.activity.guardianCountText.setVisibility(View.GONE);
            }
            // Invalidates rather than just notifying a change, so the list rebuilds its rows from
            // scratch.
            holder.activity.classStudentAdapter.notifyDataSetInvalidated();
            holder.activity.studentDialog.dismiss();
        }
    }
}
