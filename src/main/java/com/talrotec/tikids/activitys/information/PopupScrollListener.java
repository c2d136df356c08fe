/*
 * Scroll listener that calls RemindSituationView.dismissPopups on every scroll callback, both on
 * each position change and on each scroll-state change.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.AbsListView;

final class PopupScrollListener implements AbsListView.OnScrollListener {
    final RemindSituationView owner;

    PopupScrollListener(RemindSituationView remindSituationView) {
        this.owner = remindSituationView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 系统滑动监听，在滑动时自动将popwindow消除
        owner.dismissPopups();
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 系统滑动监听，在滑动时自动将popwindow消除
        owner.dismissPopups();
    }

}
