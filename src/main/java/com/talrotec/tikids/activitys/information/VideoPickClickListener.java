/*
 * Opens the video picker when the video option of the media choice dialog is tapped, reaching
 * MomentsActivity through its MediaPickClickListener. A pick is allowed only while mediaType is 0
 * or 4 and the draft is empty. Then it sets mediaType to 4, starts VadioActivity for a result with
 * request code 2000, and disables the photo and video buttons.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

final class VideoPickClickListener implements View.OnClickListener {

    final MediaPickClickListener menuListener;

    VideoPickClickListener(MediaPickClickListener listenerRef) {
        this.menuListener = listenerRef;
    }

    @Override
    public final void onClick(View v) {
        // A photo draft, with the mediaType 6 set by the album and camera paths, gets the
        // toast_message_img_vedio toast instead.
        if (menuListener.activity.mediaType == 0
                || menuListener.activity.mediaType == 4) {
            // Example: with mediaType 4 and one item already held, the pick is refused, so the
            // draft never holds more than one item this way.
            if (menuListener.activity.mediaItems.size() > 0) {
                CustomToast toastObj = new CustomToast(menuListener.activity
                        .getParent());
                toastObj.show(menuListener.activity
                        .getResources().getString(
                                R.string.toast_message_vedio_onlyone));
                return;
            }
        } else {
            CustomToast toastObj = new CustomToast(menuListener.activity
                    .getParent());
            toastObj.show(menuListener.activity
                    .getResources().getString(
                            R.string.toast_message_img_vedio));
            return;
        }

        menuListener.activity.mediaType = 4;

        Intent intent2 = new Intent();
        intent2.setClass(menuListener.activity, VadioActivity.class);
        menuListener.activity.startActivityForResult(intent2,
                2000);
        menuListener.activity.photoButton.setEnabled(false);
        menuListener.activity.videoButton.setEnabled(false);
        menuListener.activity.photoButton.setClickable(false);
        menuListener.activity.videoButton.setClickable(false);
        menuListener.activity.photoButton
                .setBackgroundResource(R.drawable.photo_noclick);
        menuListener.activity.videoButton
                .setBackgroundResource(R.drawable.vedio_noclick);
    }

}
