/*
 * Shows or hides the activity's left and right icons to follow the header and footer state that it
 * receives.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.uiutils.OnStateChangeListener;

final class ViewVisibilityListener implements OnStateChangeListener {

    final MomentsActivity activity;

    ViewVisibilityListener(MomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(boolean header, boolean footer) {
        if(header) {
            activity.leftIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the surrounding
            // views do not shift.
            activity.leftIcon.setVisibility(View.INVISIBLE);
        }
        if(footer) {
            activity.rightIcon.setVisibility(View.VISIBLE);
        } else {
            activity.rightIcon.setVisibility(View.INVISIBLE);
        }
    }
}
