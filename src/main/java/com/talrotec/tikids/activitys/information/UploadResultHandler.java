/*
 * Receives the messages posted after a send is confirmed and turns them into a server request.
 * Only messages with arg1 equal to 1 are handled: the progress dialog is closed and the
 * NotificationBean in obj is submitted through the parent activity's sendTask. A bean with files
 * goes with SendSuccessTask, but only if every upload record succeeded. A bean without files goes
 * with SendTask.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Handler;
import android.os.Message;

import com.framework.activity.IBaseActivity;
import com.framework.network.NetTask;
import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ftp.IUploadRecordBean;
import com.talrotec.tikids.bean.information.NotificationBean;
import com.talrotec.tikids.protocol.information.NotificationRequest;

import java.util.List;

/**
 * 将上传结果提交给服务器
 */
final class UploadResultHandler extends Handler {
    final NotificationActivity activity;

    UploadResultHandler(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        NetTask uploadResultTask;
        if (1 == msg.arg1) {
            // No upload ran when there were no files, so the dialog may be closed already; it is
            // dismissed only if showing.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            NotificationBean notificationsBean = (NotificationBean) msg.obj;
            if (notificationsBean.getUploadFileSize() != 0) {
                List<IUploadRecordBean> uprecords = notificationsBean.getUploadFiles();
                // Counts records whose sendResultState is 1, and all of them must count for a
                // submit: for example, 3 of 3 goes on, while 2 of 3 shows the send-failed toast.
                int win = 0;
                for (IUploadRecordBean iUploadRecordBean : uprecords) {
                    if (1 == iUploadRecordBean.getUploadRecordBean().sendResultState) {
                        win++;
                    }
                }
                if (win == uprecords.size()) {
                    NotificationRequest uploadNoticeR = new NotificationRequest();
                    uploadResultTask = new SendSuccessTask(this, uploadNoticeR, (NotificationBean) msg.obj);
                    ((IBaseActivity) activity.getParent()).sendTask(uploadResultTask);
                } else {
                    new CustomToast(activity.getParent()).show(activity.getResources().getString(R.string.toast_message_send_fail));
                }
            } else {
                NotificationRequest uploadNoticeR2 = new NotificationRequest();
                uploadResultTask = new SendTask(this, uploadNoticeR2, (NotificationBean) msg.obj);
                ((IBaseActivity) activity.getParent()).sendTask(uploadResultTask);
            }
        }
    }

}
