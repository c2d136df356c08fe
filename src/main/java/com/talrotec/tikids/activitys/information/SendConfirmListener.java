/*
 * Runs after the send is confirmed. It builds a NotificationBean and then does one of three
 * things: uploads the bean's files on the thread pool, posts the bean straight to the activity's
 * handler, or saves it locally when the network type is 0.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Message;
import android.view.View;

import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.NotificationBean;
import com.talrotec.tikids.utils.ThreadPool;
import com.talrotec.tikids.utils.upload.UploadTask;

/**
 * 确认发送点击监听器
 */
final class SendConfirmListener implements View.OnClickListener {

    final SendClickListener listener;

    SendConfirmListener(SendClickListener sendClickListener) {
        listener = sendClickListener;
    }

    public final void onClick(View v) {
        NotificationBean notificationBean = listener.activity.buildNotification();
        if (CacheManager.getInstance().getNetworkType() != 0) {
            if (notificationBean.getUploadFileSize() != 0) {
                // UploadResultHandler dismisses this progress dialog when an arg1 = 1 message
                // arrives.
                listener.activity.progressDialog.show();
                ThreadPool.getInstance().execute(new UploadTask(notificationBean, listener.activity.handler));
            } else {
                // With no files to upload, the bean is posted to the handler with arg1 = 1, the
                // only value UploadResultHandler acts on, so it is submitted without an upload.
                Message msg = listener.activity.handler.obtainMessage();
                msg.arg1 = 1;
                msg.obj = notificationBean;
                listener.activity.handler.sendMessage(msg);
            }

        } else {
            // 保存到本地
            notificationBean.saveToDB();
            listener.activity.onSendFinished();
            new CustomToast(listener.activity.getParent()).show(listener.activity.getResources().getString(
                    R.string.toast_message_send_offline_save_succeed));
        }
    }

}
