/*
 * Network task for CourseHistoryActivity whose response only tells the history adapter that its
 * data changed, so the list redraws. The response data is not read.
 */
package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class HistoryRefreshTask extends NetTask {
    final CourseHistoryActivity activity;

    HistoryRefreshTask(CourseHistoryActivity activity, IProtocalDisposeJSON disposer,
                       Object obj) {
        super(disposer, obj);
        this.activity = activity;
    }

    @Override
    protected final void onResponse(NetTask task, Object data) {
        activity.historyAdapter.notifyDataSetChanged();
    }
}
