package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

/**
 * Network task used by UploadResultHandler once every file of a notification reports a successful
 * upload. On the server's answer it ends the send on the activity, shows the send-succeeded toast
 * and requests the notice list again.
 */
final class SendSuccessTask extends NetTask {

    final UploadResultHandler handler;

    SendSuccessTask(UploadResultHandler uploadResultHandler, IProtocalDisposeJSON uploadNoticeR, Object object) {
        super(uploadNoticeR, object);
        handler = uploadResultHandler;
    }

    protected final void onResponse(NetTask task, Object message) {
        handler.activity.onSendFinished();
        new CustomToast(handler.activity.getParent()).show(handler.activity.getResources().getString(R.string.toast_message_send_succeed));
        handler.activity.requestNotices();
    }
}
