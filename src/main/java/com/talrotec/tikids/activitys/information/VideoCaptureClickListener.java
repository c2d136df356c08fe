/*
 * Starts video capture for the moment draft. Like the camera path, it sets skipResume and resets
 * an empty draft to mediaType 0 with the tip shown. It then sets mediaType to 4 and refuses when
 * any item is already held. Otherwise it disables and greys the photo and media pick buttons,
 * calls MediaCaptureHelper.startMediaCapture with the parent activity and 2, and asks the media
 * scanner to scan the external storage root.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.utils.MediaCaptureHelper;

final class VideoCaptureClickListener implements View.OnClickListener {

    final MomentsActivity activity;

    VideoCaptureClickListener(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void onClick(View v) {
        activity.skipResume = 1;
        if (activity.mediaItems.size() == 0) {
            activity.mediaType = 0;
            activity.tipLayout.setVisibility(View.VISIBLE);
        }

        activity.mediaType = 4;

        // mediaType is 4 here, so only the size check can stop the capture.
        if (activity.mediaType == 0 || activity.mediaType == 4) {
            if (activity.mediaItems.size() > 0) {
                CustomToast toastObj = new CustomToast(activity.getParent());
                toastObj.show(activity.getResources().getString(
                        R.string.toast_message_vedio_onlyone));
                return;
            }
        } else {
            CustomToast toastObj = new CustomToast(activity.getParent());
            toastObj.show(activity.getResources().getString(
                    R.string.toast_message_img_vedio));
            return;
        }

        activity.photoButton.setEnabled(false);
        activity.mediaPickButton.setEnabled(false);
        activity.photoButton.setClickable(false);
        activity.mediaPickButton.setClickable(false);
        activity.photoButton
                .setBackgroundResource(R.drawable.photo_noclick);
        activity.mediaPickButton
                .setBackgroundResource(R.drawable.wenjian_noclick);

        MediaCaptureHelper.startMediaCapture(activity.getParent(),
                2);
        activity.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse("file://"
                        + Environment.getExternalStorageDirectory())));
    }

}
