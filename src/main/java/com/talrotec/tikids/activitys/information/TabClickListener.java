/*
 * Tab click handler: the clicked view's id becomes CourseHistoryActivity.selectedTab and that tab
 * is loaded, so tabs are told apart only by their view ids.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final CourseHistoryActivity activity;

    private TabClickListener(CourseHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte is ignored; this package-visible constructor only forwards to the private one.
     */
    TabClickListener(CourseHistoryActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.selectedTab = v.getId();
        activity.loadTab(activity.selectedTab);
    }
}
