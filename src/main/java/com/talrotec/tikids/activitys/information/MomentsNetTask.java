/*
 * Network task whose response, whose content is ignored, makes MomentsActivity reload its words;
 * NetTask gets the JSON handler and null.
 */
package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class MomentsNetTask extends NetTask {

    final MomentsActivity activity;

    MomentsNetTask(MomentsActivity activityRef, IProtocalDisposeJSON analyJson) {
        super(analyJson, null);
        activity = activityRef;
    }

    @Override
    protected final void onResponse(NetTask task, Object obj) {
        activity.reloadWords();
    }

}
