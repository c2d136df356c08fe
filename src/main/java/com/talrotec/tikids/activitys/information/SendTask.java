package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

/**
 * Network task used by UploadResultHandler for notifications with no files. On the server's answer
 * it ends the send on the activity, shows the send-succeeded toast and requests the notices again,
 * the same steps as SendSuccessTask.
 */
final class SendTask extends NetTask {

    final UploadResultHandler handler;

    SendTask(UploadResultHandler uploadResultHandler, IProtocalDisposeJSON uploadNoticeR2, Object object) {
        super(uploadNoticeR2, object);
        handler = uploadResultHandler;
    }

    protected final void onResponse(NetTask task, Object message) {
        handler.activity.onSendFinished();
        new CustomToast(handler.activity.getParent()).show(handler.activity.getResources().getString(R.string.toast_message_send_succeed));
        handler.activity.requestNotices();
    }
}
