package com.talrotec.tikids.activitys.information;

import android.view.View;

/**
 * Closes the picker without applying it; if no student is confirmed yet, the empty-class dialog is
 * shown first.
 */
final class EmptySelectionDismissListener implements View.OnClickListener {

    final StudentGridSetupRunnable holder;

    EmptySelectionDismissListener(StudentGridSetupRunnable holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        holder.activity.refreshStudentList();
        if (holder.activity.selectedStudents.size() == 0) {
            holder.activity.emptyClassDialog();
        }
        holder.activity.popupWindow.dismiss();
    }
}
