/*
 * Refreshes the activity's student list on every scroll event and every scroll-state change of the
 * list it is attached to.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {

    final MomentsActivity activity;

    ScrollListener(MomentsActivity activity) {
        this.activity = activity;
    }

    public final void onScroll(AbsListView absListView, int i, int i1, int i2) {
        activity.refreshStudentList();
    }

    public final void onScrollStateChanged(AbsListView absListView, int i) {
        activity.refreshStudentList();
    }
}
