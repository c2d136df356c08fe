/*
 * Network task whose response, whatever it contains, makes the activity reload its notices through
 * loadNotices. The request protocol and payload go straight to NetTask.
 */
package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

/**
 * 刷新任务
 */
final class RefreshTask extends NetTask {

    final NotificationActivity activity;

    RefreshTask(NotificationActivity notificationActivity, IProtocalDisposeJSON noticeR, Object object) {
        super(noticeR, object);
        activity = notificationActivity;
    }

    protected final void onResponse(NetTask task, Object message) {
        activity.loadNotices();
    }
}
