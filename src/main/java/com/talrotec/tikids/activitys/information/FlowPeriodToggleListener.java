package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.Button;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * Cycles the displayed counts 1 → 2 → 3 → 1. Each branch sets the label and counts for one period
 * and stores the next state. Any other flowPeriod value makes the tap do nothing.
 */
final class FlowPeriodToggleListener implements View.OnClickListener {

    final MomentsActivity activity;

    FlowPeriodToggleListener(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void onClick(View v) {
        Button button = (Button) v;
        if (activity.flowPeriod == 1) {
            button.setText(activity.getResources().getString(
                    R.string.flow_today));
            activity.imageCountView.setText(activity.classInfo.todayImageCount
                    + "");
            activity.radioCountView.setText(activity.classInfo.todayRadioCount
                    + "");
            activity.flowPeriod = 2;
        } else if (activity.flowPeriod == 2) {
            button.setText(activity.getResources().getString(
                    R.string.flow_sevendays));
            activity.imageCountView
                    .setText(activity.classInfo.hebdomadImageCount + "");
            activity.radioCountView
                    .setText(activity.classInfo.hebdomadRadioCount + "");
            activity.flowPeriod = 3;
        } else if (activity.flowPeriod == 3) {
            button.setText(activity.getResources().getString(
                    R.string.flow_month));
            // Under the flow_month label, the all-time counts are shown.
            activity.imageCountView.setText(activity.classInfo.allImageCount
                    + "");
            activity.radioCountView.setText(activity.classInfo.allRadioCount
                    + "");
            activity.flowPeriod = 1;
        }
    }

}
