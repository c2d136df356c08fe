/*
 * Passes a click to the activity's handleViewClick with the view fixed at construction, not the
 * clicked view, so one view's handling can run from another view's click.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

/**
 * 点击时由页面处理绑定的视图
 */
final class ViewToggleListener implements View.OnClickListener {

    final NotificationActivity activity;

    private final View view;

    ViewToggleListener(NotificationActivity notificationActivity, View view2) {
        activity = notificationActivity;
        view = view2;
    }

    public final void onClick(View v) {
        activity.handleViewClick(view);
    }

}
