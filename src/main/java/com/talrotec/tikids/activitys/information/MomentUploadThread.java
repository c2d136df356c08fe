package com.talrotec.tikids.activitys.information;

import android.os.Message;

import com.app.recorder.VoiceButtonView;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.utils.AppUtils;

import java.util.ArrayList;

final class MomentUploadThread extends Thread {

    final MomentsSendPrepareListener momentSendListener;
    private final MomentsBean bean;

    MomentUploadThread(
            MomentsSendPrepareListener prepareListenerRef, MomentsBean bean) {
        momentSendListener = prepareListenerRef;
        this.bean = bean;
    }

    @Override
    public final void run() {
        if (StringUtils.isNotBlank(momentSendListener.sendClickListener.activity.voicePath)) {
            // 语音
            if (!TikidsApp.getInstance().isNetworkDisconnected()) {
                VoiceButtonView vbvObj = momentSendListener.sendClickListener.activity.voiceRecorder
                        .buildUploadTask(momentSendListener.sendClickListener.activity.voicePath);
                if (vbvObj == null) {
                    Message msg = new Message();
                    msg.what = 5;
                    momentSendListener.sendClickListener.activity.handler.sendMessage(msg);
                    return;
                }
                bean.voiceFilePath = "";
                bean.content = "\u00011\u0001" + vbvObj.duration + "\u0001" + vbvObj.fileName;
            } else {
                bean.voiceFilePath = momentSendListener.sendClickListener.activity.voicePath;
            }
        } else {
            // 文字
            if (StringUtils.isNotBlank(AppUtils.getTrimmedText(momentSendListener.sendClickListener.activity.
                    contentEdit))) {
                bean.content = "\u00010\u0001" + AppUtils
                        .getTrimmedText(momentSendListener.sendClickListener.activity.contentEdit)
                        + "\u0001";
            }
            bean.voiceFilePath = "";
        }
        momentSendListener.sendClickListener.activity.uploadBeans = new ArrayList<IUploadTaskBean>();
        int imageSize = momentSendListener.sendClickListener.activity.mediaItems.size();
        if (momentSendListener.sendClickListener.activity.mediaType == 4) {
            bean.uploadId = "U_" + System.currentTimeMillis();
            MomentsActivity
                    .prepareUpload(momentSendListener.sendClickListener.activity, bean, imageSize, imageSize);
            momentSendListener.sendClickListener.activity.uploadBeans.add(bean);
        } else {
            MomentsActivity.prepareUpload(momentSendListener.sendClickListener.activity, bean, imageSize, imageSize);
            momentSendListener.sendClickListener.activity.uploadBeans.add(bean);
        }

        for (int i = 0; i < momentSendListener.sendClickListener.activity.uploadBeans.size(); i++) {
            UploadManagerImpl.getInstance().getMomentProvider().queueUpload(momentSendListener.sendClickListener.activity.uploadBeans.get(i));
        }

        Message msg = new Message();
        msg.what = 3;
        momentSendListener.sendClickListener.activity.handler.sendMessage(msg);
    }

}
