/*
 * Opens the student picker on click, but only while the app's current class has isFinish 0. For
 * any other value the click does nothing.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.TikidsApp;

final class FinishCheckClickListener implements View.OnClickListener {

    final MomentsActivity activity;

    FinishCheckClickListener(MomentsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(TikidsApp.getInstance().getCurrentClass().isFinish == 0) {
            activity.showStudentDialog();
        }
    }
}
