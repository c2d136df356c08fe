/*
 * Closes the roll book popup whenever the list scrolls or its scroll state changes, so a popup
 * placed beside a row's old position never stays on screen.
 */
package com.talrotec.tikids.activitys;

import android.widget.AbsListView;

final class RollbookScrollListener implements AbsListView.OnScrollListener {
    final RollbookActivity activity;

    RollbookScrollListener(RollbookActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        activity.dismissPopup();
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        activity.dismissPopup();
    }
}
