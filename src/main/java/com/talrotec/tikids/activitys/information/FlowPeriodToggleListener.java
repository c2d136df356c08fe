/*
 * Steps the flow button through the current class's counts on each tap, using flowMode as the
 * state shared with MomentsActivity.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.Button;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * Cycles the displayed counts 1 → 2 → 3 → 1. Each branch sets the label and counts for one period
 * and stores the next state. Any other flowMode value makes the tap do nothing.
 */
final class FlowPeriodToggleListener implements View.OnClickListener {

    final MomentsActivity activity;

    FlowPeriodToggleListener(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view is cast to Button, so this listener must be set on a Button.
        Button button = (Button) v;
        // Example: flowMode 1 shows the today label and counts and stores 2. The next tap shows
        // the seven-day values and stores 3. The one after shows the overall counts under the
        // flow_month label and stores 1.
        if (activity.flowMode == 1) {
            button.setText(activity.getResources().getString(
                    R.string.flow_today));
            // Appending "" makes the argument a String, so setText shows the number instead of
            // reading an int as a string resource id.
            activity.imageCountText.setText(activity.currentClass.todayImageCount
                    + "");
            activity.radioCountText.setText(activity.currentClass.todayRadioCount
                    + "");
            activity.flowMode = 2;
        } else if (activity.flowMode == 2) {
            button.setText(activity.getResources().getString(
                    R.string.flow_sevendays));
            activity.imageCountText
                    .setText(activity.currentClass.hebdomadImageCount + "");
            activity.radioCountText
                    .setText(activity.currentClass.hebdomadRadioCount + "");
            activity.flowMode = 3;
        } else if (activity.flowMode == 3) {
            button.setText(activity.getResources().getString(
                    R.string.flow_month));
            activity.imageCountText.setText(activity.currentClass.allImageCount
                    + "");
            activity.radioCountText.setText(activity.currentClass.allRadioCount
                    + "");
            activity.flowMode = 1;
        }
    }

}
