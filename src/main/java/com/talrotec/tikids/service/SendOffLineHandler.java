/*
 * Handler that SendOffLineService passes to each upload provider; handleMessage only defers to the
 * base Handler, so messages are received but not acted on.
 */
package com.talrotec.tikids.service;

import android.os.Handler;
import android.os.Message;

final class SendOffLineHandler extends Handler {
    final SendOffLineService service;

    SendOffLineHandler(SendOffLineService sendofflineservice) {
        super();
        service = sendofflineservice;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
