/*
 * Handles upload status broadcasts for a moment's video and tracks the current upload id on the
 * activity. On status 400 it stores the returned videoId on pendingMoment, marks it sent, saves it
 * and starts the send step. Error codes from the video SDK are shown as toasts.
 */
package com.talrotec.tikids.activitys.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cc.video.sdk.error.CcErrorType;

/**
 * 处理网络上传视频的返回结果
 *
 */
final class UploadStatusReceiver extends BroadcastReceiver {

    final MomentsActivity activity;

    UploadStatusReceiver(MomentsActivity momentsActivity) {
        activity = momentsActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        String uploadId = intent.getStringExtra("uploadId");

        // An id arriving with the intent updates currentUploadId, but status 200 or 400 in the
        // same intent clears it again.
        if (uploadId != null) {
            activity.currentUploadId = uploadId;
        }

        int status = intent.getIntExtra("status", -1);
        // 根据上传视频结果状态作出相应的操作
        if (status == 200) {
            activity.currentUploadId = null;
        }
        if (status == 400) {// 上传成功

            activity.currentUploadId = null;
            String videoId = intent.getStringExtra("videoId");
            activity.pendingMoment.videoId = videoId;
            // 将服务器返回的视频ID赋值给数据库中记录的视频ID，并将result值赋值为1（即true）
            activity.pendingMoment.setSendResultStatus(1);
            activity.pendingMoment.saveToDB();
            activity.startSendStatus();
        }

        // 当服务器因异常返回视频上传失败时，会返回相应的错误码
        int errorCode = intent.getIntExtra("errorCode", -1);

        if (errorCode == CcErrorType.NETWORK_ERROR.getCode()) {// 网络异常
            Toast.makeText(context, "网络异常，请检查", Toast.LENGTH_SHORT).show();

        } else if (errorCode == CcErrorType.PROCESS_FAIL.getCode()) {
            Toast.makeText(context, "上传失败，请重试", Toast.LENGTH_SHORT).show();

        } else if (errorCode == CcErrorType.INVALID_REQUEST.getCode()) {
            Toast.makeText(context, "上传失败，请检查账户信息", Toast.LENGTH_SHORT).show();

        }
    }
}
