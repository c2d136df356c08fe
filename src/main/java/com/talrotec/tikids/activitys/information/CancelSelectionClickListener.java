/*
 * Clears the student selections in the dialog: it refreshes the activity's list, passes it to
 * clearSelection and redraws the grid.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class CancelSelectionClickListener implements View.OnClickListener {

    final StudentGridSetupRunnable gridSetup;

    CancelSelectionClickListener(StudentGridSetupRunnable runnableRef) {
        gridSetup = runnableRef;
    }

    @Override
    public final void onClick(View v) {
        gridSetup.activity.refreshStudentList();
        MomentsActivity.clearSelection(gridSetup.activity.students);
        gridSetup.activity.studentAdapter.notifyDataSetChanged();
    }

}
