/*
 * One poll step: it sends a forum data request through the service and re-posts the service's
 * runnable after 1,500,000 ms, so a step runs every 25 minutes.
 */
package com.talrotec.tikids.service;

import com.framework.network.NetTask;
import com.talrotec.tikids.net.forum.UserForumDataRequest;

final class HoldSessionRunnable implements Runnable {
    final HoldSessionService service;

    HoldSessionRunnable(HoldSessionService holdsessionservice) {
        service = holdsessionservice;
    }

    @Override
    public final void run() {
        NetTask nettask = new HoldSessionTask(this, new UserForumDataRequest());
        service.sendTask(nettask);
        service.handler.postDelayed(service.pollRunnable, 1500000L);
    }
}
