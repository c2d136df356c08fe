/*
 * NetTask calls this handler when a session turns invalid. It clears the static sessionRequesting
 * flag first, because startSessionWithTask does nothing while that flag is set, and then restarts
 * login with the failed task.
 */
package com.talrotec.tikids;

import com.framework.activity.IBaseActivity;
import com.framework.network.IOnSessionInvalidListener;
import com.framework.network.NetTask;

final class SessionInvalidListener implements IOnSessionInvalidListener {
    final TikidsApp app;
    SessionInvalidListener(final TikidsApp instance) {
        app = instance;
    }
    @Override
    public final void onSessionInvalidLlistener(IBaseActivity context,
            final NetTask task, String retryTaskID) {
        TikidsApp.sessionRequesting = false;
        app.startSessionWithTask(context, task);
    }
}
