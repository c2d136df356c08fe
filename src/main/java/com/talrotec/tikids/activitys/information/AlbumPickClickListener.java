/*
 * Opens the album picker when the album option of the media choice dialog is tapped. It reaches
 * MomentsActivity through the MediaPickClickListener it was built with, so both share the
 * activity's mediaType, mediaItems and buttons. A pick is allowed only while mediaType is 0 or 6
 * and fewer than maxMediaCount items are held. Then mediaType becomes 6, AlbumActivity starts for
 * a result with request code 1000, and the photo and video buttons are disabled and greyed.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

final class AlbumPickClickListener implements View.OnClickListener {

    final MediaPickClickListener menuListener;

    AlbumPickClickListener(MediaPickClickListener listenerRef) {
        this.menuListener = listenerRef;
    }

    @Override
    public final void onClick(View v) {
        // Any other mediaType, such as the 4 set by the video paths, gets the
        // toast_message_img_vedio toast and returns.
        if (menuListener.activity.mediaType == 0
                || menuListener.activity.mediaType == 6) {
            if (menuListener.activity.mediaItems.size() >= menuListener.activity.maxMediaCount) {
                CustomToast toastObj = new CustomToast(menuListener.activity
                        .getParent());
                toastObj.show(menuListener.activity
                        .getResources().getString(
                                R.string.toast_message_vedio_onlythree));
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

        menuListener.activity.mediaType = 6;

        Intent localIntent = new Intent();
        int imageCount = 0;
        if (menuListener.activity.mediaItems == null) {
            imageCount = 0;
        } else {
            imageCount = menuListener.activity.mediaItems.size();
        }

        // 当传输的参数为0时isSelect设置为false，其他时候为true
        if (imageCount == 0) {
            localIntent.putExtra("isSecect", false);
        } else {
            localIntent.putExtra("isSecect", true);
        }
        localIntent.putExtra("imageCount", imageCount);
        localIntent.setClass(menuListener.activity, AlbumActivity.class);
        // The album's result comes back to MomentsActivity under request code 1000.
        menuListener.activity.startActivityForResult(localIntent,
                1000);
        // Nothing in this method turns these buttons back on once they are disabled.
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
