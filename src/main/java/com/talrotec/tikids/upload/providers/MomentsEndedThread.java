/*
 * Reports a moment that needs no upload as finished, from its own thread. The caller starts it,
 * and run() passes the bean to the bean's own upload listener.
 */
package com.talrotec.tikids.upload.providers;

import com.talrotec.tikids.bean.information.MomentsBean;

final class MomentsEndedThread extends Thread
{
    final MomentsUploadThread parent;
    private final MomentsBean bean;

    MomentsEndedThread(MomentsUploadThread uploadThread, MomentsBean momentsBean)
    {
        parent = uploadThread;
        bean = momentsBean;
    }

    public final void run()
    {
        // Thread.run() does nothing here because the thread was built with no Runnable target, so
        // only the listener call below does any work.
        super.run();
        bean.getUploadJobListener().uploadEnded(bean);
    }
}
