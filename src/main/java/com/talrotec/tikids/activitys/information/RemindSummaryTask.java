/*
 * Carries the follow-up summary request sent after a successful submit. Its reply is ignored, and
 * its only job on completion is to end the save thread's loop.
 */
package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

/**
 * 提交后的后续请求，响应无需处理
 */
final class RemindSummaryTask extends NetTask {
    final RemindSubmitTask submitTask;

    RemindSummaryTask(RemindSubmitTask submitTask, IProtocalDisposeJSON protocal, Object params) {

        super(protocal, params);
        this.submitTask = submitTask;
    }

    @Override
    protected final void onResponse(NetTask task, Object o) {
    }

    @Override
    protected void onResopnseFinished(int code, Object packObj) {
        // the last reply of a send: the save thread's loop ends
        quitWorkerLooper();
    }

}
