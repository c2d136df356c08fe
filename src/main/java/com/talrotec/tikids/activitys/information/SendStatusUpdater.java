/*
 * Sends one pending moment to the server and records success locally. It does this only when a
 * user is logged in and that user is the moment's sender.
 */
package com.talrotec.tikids.activitys.information;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.protocol.information.MomentsSaveRequest;
import com.talrotec.tikids.utils.NetRequest;

final class SendStatusUpdater implements Runnable {

    final MomentsActivity activity;

    SendStatusUpdater(MomentsActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // A null user bean or a different sender skips the request entirely, so the moment stays
        // unsent.
        if (CacheManager.getInstance().getUserBean() != null && activity.pendingMoment.sendUserId.equals(CacheManager.getInstance().getUserBean().getUserId())) {
            // Any non-null response counts as success. A null response leaves the flags and the
            // database untouched.
            if (new NetRequest(new MomentsSaveRequest(), activity.pendingMoment).execute() != null) {
                activity.pendingMoment.isSended = 1;
                activity.pendingMoment.setSendResultStatus(1);
                activity.pendingMoment.saveToDB(CacheManager.getInstance().getWritableDatabase());
            }
        }
    }
}
