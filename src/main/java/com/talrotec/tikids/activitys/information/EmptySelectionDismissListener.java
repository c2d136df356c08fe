package com.talrotec.tikids.activitys.information;

import android.view.View;

/**
 * Closes the picker without applying it; if no student is confirmed yet, the screen first clears its
 * student lists and asks the main screen to go to the index.
 */
final class EmptySelectionDismissListener implements View.OnClickListener {

    final StudentGridSetupRunnable holder;

    EmptySelectionDismissListener(StudentGridSetupRunnable holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        holder.activity.refreshStudentList();
        if (holder.activity.selectedStudents.size() == 0) {
            MomentsActivity.clearStudentsAndGoToIndex(holder.activity);
        }
        holder.activity.studentDialog.dismiss();
    }
}
