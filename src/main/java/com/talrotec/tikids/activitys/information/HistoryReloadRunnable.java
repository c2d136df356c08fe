/*
 * Reloads the history tab stored in selectedTab, which is the same call TabClickListener makes
 * after a tab click.
 */
package com.talrotec.tikids.activitys.information;

final class HistoryReloadRunnable implements Runnable {
    final CourseHistoryActivity activity;

    HistoryReloadRunnable(CourseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 更新数据
        activity.loadTab(activity.selectedTab);
    }
}
