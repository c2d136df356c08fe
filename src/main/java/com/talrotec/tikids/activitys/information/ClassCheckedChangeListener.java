/*
 * Reloads, sorts and redraws the student grid for the current class whenever the filter radio
 * group changes.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.RadioGroup;

import com.talrotec.tikids.TikidsApp;

import java.util.Collections;

final class ClassCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final MomentsActivity activity;

    ClassCheckedChangeListener(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is kept on the activity so StudentListUpdater can check the same radio button
        // again when it rebuilds the list.
        activity.checkedRadioId = checkedId;
        MomentsActivity.loadStudentsForClass(activity, TikidsApp.getInstance()
                .getCurrentClass());
        Collections.sort(activity.students,
                activity.studentComparator);
        activity.studentAdapter.notifyDataSetChanged();
    }

}
