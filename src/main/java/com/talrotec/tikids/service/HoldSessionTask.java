/*
 * Request sent by HoldSessionRunnable with no extra parameters; any response, whatever its
 * content, stamps HoldSessionService.lastActiveTime with the current time.
 */
package com.talrotec.tikids.service;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class HoldSessionTask extends NetTask {
    final HoldSessionRunnable runnable;

    HoldSessionTask(HoldSessionRunnable holdsessionrunnable, IProtocalDisposeJSON json) {
        super(json, null);
        runnable = holdsessionrunnable;
    }

    @Override
    protected final void onResponse(NetTask nettask, Object obj) {
        HoldSessionService.lastActiveTime = System.currentTimeMillis();
    }
}
