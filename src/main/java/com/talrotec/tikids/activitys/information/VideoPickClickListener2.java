/*
 * Starts video capture or picking under the same rules as the photo picker, passing 3 to
 * MediaCaptureHelper where the photo picker passes 1. It proceeds only when no attachment is held
 * and the selected file type is 0 or 6.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.utils.MediaCaptureHelper;

/**
 * 选择视频监听器
 */
final class VideoPickClickListener2 implements View.OnClickListener {

    final NotificationActivity activity;

    VideoPickClickListener2(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    public final void onClick(View v) {

        // Types other than 0 and 6 block picking with toast_message_img_vedio, not the
        // one-attachment toast.
        if (activity.selectedFileType == 0 || activity.selectedFileType == 6) {
            if (activity.attachments.size() > 0) {
                new CustomToast(activity.getParent()).show(activity.getResources().getString(R.string.toast_message_vedio_onlyonezhaopian));
            } else {
                MediaCaptureHelper.startMediaCapture(activity.getParent(), 3);
            }

        } else {
            new CustomToast(activity.getParent()).show(activity.getResources().getString(R.string.toast_message_img_vedio));
        }
    }

}
