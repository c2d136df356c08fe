/*
 * Starts the system camera to add a photo to the moment draft. It marks skipResume, and when the
 * draft is empty it resets mediaType to 0 and shows the tip layout. It then sets mediaType to 6
 * and refuses once maxMediaCount items are held. Otherwise it creates the target file, keeps it in
 * cameraFile, starts the capture for a result with request code 3000, and disables the video and
 * media pick buttons.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.utils.MediaCaptureHelper;

final class CameraCaptureClickListener implements View.OnClickListener {

    final MomentsActivity activity;

    CameraCaptureClickListener(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void onClick(View v) {
        activity.skipResume = 1;
        if (activity.mediaItems.size() == 0) {
            activity.mediaType = 0;
            activity.tipLayout.setVisibility(View.VISIBLE);
        }

        activity.mediaType = 6;

        // mediaType is 6 at this point, so only the count limit can end the tap early.
        if (activity.mediaType == 0 || activity.mediaType == 6) {
            if (activity.mediaItems.size() >= activity.maxMediaCount) {
                CustomToast toastObj = new CustomToast(activity.getParent());
                toastObj.show(activity.getResources().getString(
                        R.string.toast_message_vedio_onlythree));
                return;
            }
        } else {
            CustomToast toastObj = new CustomToast(activity.getParent());
            toastObj.show(activity.getResources().getString(
                    R.string.toast_message_img_vedio));
            return;
        }

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.cameraFile = MediaCaptureHelper.createCameraImageFile();
        // EXTRA_OUTPUT makes the camera app write the full image to this file, which stays
        // reachable through activity.cameraFile when request 3000 returns.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
        activity.startActivityForResult(intent, 3000);

        activity.videoButton.setEnabled(false);
        activity.mediaPickButton.setEnabled(false);

        activity.videoButton.setClickable(false);

        activity.mediaPickButton.setClickable(false);
        activity.videoButton
                .setBackgroundResource(R.drawable.vedio_noclick);

        activity.mediaPickButton
                .setBackgroundResource(R.drawable.wenjian_noclick);
    }

}
