/*
 * Closes the activity's type-selection popup and nulls typePopup, so a second click, or a click
 * with no popup open, does nothing.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

/**
 * 关闭popup
 */
final class DismissDialogListener implements View.OnClickListener {

    final NotificationActivity activity;

    DismissDialogListener(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    public final void onClick(View v) {
        if (activity.typePopup != null) {
            activity.typePopup.dismiss();
            activity.typePopup = null;
        }

    }

}
