/*
 * Starts photo capture or picking only when no attachment is held and the selected file type is 0
 * or 6; otherwise it shows a toast instead of opening the picker.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.utils.MediaCaptureHelper;

/**
 * 照片点击监听器
 */
final class PhotoPickClickListener implements View.OnClickListener {

    final NotificationActivity activity;

    PhotoPickClickListener(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    public final void onClick(View v) {
        // Any other selected type blocks picking with toast_message_img_vedio, not the toast shown
        // when an attachment already exists.
        if (activity.selectedFileType == 0 || activity.selectedFileType == 6) {
            if (activity.attachments.size() > 0) {
                new CustomToast(activity.getParent()).show(activity.getResources().getString(R.string.toast_message_vedio_onlyonezhaopian));
            } else {
                MediaCaptureHelper.startMediaCapture(activity.getParent(), 1);
            }

        } else {

            new CustomToast(activity.getParent()).show(activity.getResources().getString(R.string.toast_message_img_vedio));
        }
    }

}
