/*
 * Network task for CourseActivityNew whose response handler first refreshes the week labels, then
 * calls CourseActivityNew.sendDatesCourseBroadcast. The task and the response data are not read
 * here.
 */
package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class CourseNetTask extends NetTask {
    final CourseActivityNew activity;

    CourseNetTask(CourseActivityNew activity, IProtocalDisposeJSON disposer,
                  Object obj) {
        super(disposer, obj);
        this.activity = activity;
    }

    @Override
    protected final void onResponse(final NetTask task, Object data) {
        activity.refreshWeekLabels();
        activity.getTabHost().getCurrentTabTag();
        CourseActivityNew.sendDatesCourseBroadcast(activity);
    }
}
