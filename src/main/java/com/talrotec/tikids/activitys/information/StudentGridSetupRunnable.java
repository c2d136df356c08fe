/*
 * Wires up the student selection dialog once its content exists. Four buttons and the grid get
 * listeners built with this runnable, through which they reach the activity. It also creates a
 * StudentSelectAdapter over activity.students and stores it on the activity. The other listeners
 * use that adapter to redraw after changing the list, so this must run before any of them can
 * fire.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.Button;
import android.widget.GridView;

import com.talrotec.tikids.adapter.StudentSelectAdapter;
import com.talrotec.tikids.assistant.unicom.R;

final class StudentGridSetupRunnable implements Runnable {

    final MomentsActivity activity;

    StudentGridSetupRunnable(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void run() {
        // findViewById returns null when the view is absent, so studentDialog's content view must
        // already be set.
        Button sellAllButton = (Button) activity.studentDialog
                .findViewById(R.id.btn_sell_all);
        Button cancelButton = (Button) activity.studentDialog
                .findViewById(R.id.btn_cancel);
        Button confirmButton = (Button) activity.studentDialog
                .findViewById(R.id.btn_confirm);
        Button btnCancelSel = (Button) activity.studentDialog
                .findViewById(R.id.btn_cancel_sel);
        sellAllButton.setOnClickListener(new SelectAllClickListener(this));
        btnCancelSel
                .setOnClickListener(new CancelSelectionClickListener(this));
        confirmButton.setOnClickListener(new SelectConfirmListener(this));
        cancelButton
                .setOnClickListener(new EmptySelectionDismissListener(this));

        GridView gridView = (GridView) activity.studentDialog
                .findViewById(R.id.gv_students);
        activity.studentAdapter = new StudentSelectAdapter(
                activity.students);
        gridView.setAdapter(activity.studentAdapter);
        gridView.setOnItemClickListener(new StudentItemClickListener(this));
        gridView.setOnScrollListener(activity.scrollListener);
    }

}
