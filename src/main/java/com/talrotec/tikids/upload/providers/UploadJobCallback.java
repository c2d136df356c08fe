package com.talrotec.tikids.upload.providers;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.upload.UploadJobListener;
import com.talrotec.tikids.upload.UploadManagerImpl;

////
/// MomentUploadProvider 的上传回调：根据发送结果更新状态并通知观察者
//
final class UploadJobCallback implements UploadJobListener
{
    final MomentUploadProvider owner;

    UploadJobCallback(MomentUploadProvider MomentUploadProvider)
    {
        owner = MomentUploadProvider;
    }

    public final void uploadStarted() {}

    /**
     * Runs on every finish. Only a moment with status 1 (all files up) is saved to the server, and
     * uploadCompleted is skipped while offline, but the title and observers are always refreshed.
     */
    public final void uploadEnded(IUploadTaskBean ultask)
    {
        if(ultask.getSendResultStatus() == 1)
            MomentUploadProvider.checkSendSucceeded(ultask);
        if(!TikidsApp.getInstance().isNetworkDisconnected())
            owner.uploadCompleted(ultask);
        owner.setTitleStatus();
        UploadManagerImpl.getInstance().notifyObservers();
    }

    public final void uploadCanceled(IUploadTaskBean ultask)
    {
        // Cancelling only drops the task from cancelledUploads; no status or observer update
        // follows.
        owner.cancelledUploads.remove(ultask);
    }
}
