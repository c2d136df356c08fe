/*
 * Handles the media button by checking the draft's limits and then offering a dialog that chooses
 * between album and video. The dialog's two listeners are built with this object, so they reach
 * the same activity. pickBusy blocks a second tap while one is being handled and is cleared on
 * every exit path. After the dialog is shown, it asks the media scanner to scan the external
 * storage root.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

final class MediaPickClickListener implements View.OnClickListener {

    final MomentsActivity activity;

    MediaPickClickListener(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void onClick(View v) {
        activity.skipResume = 1;
        if (activity.pickBusy) {
            return;
        }
        activity.pickBusy = true;
        // An empty draft resets mediaType to 0, so either kind of media may be chosen next.
        if (activity.mediaItems.size() == 0) {
            activity.mediaType = 0;
            activity.tipLayout.setVisibility(View.VISIBLE);
        }

        if (activity.mediaType == 0 || activity.mediaType == 6) {
            if (activity.mediaItems.size() >= activity.maxMediaCount) {
                CustomToast toastObj = new CustomToast(activity.getParent());
                toastObj.show(activity.getResources().getString(
                        R.string.toast_message_vedio_onlythree));
                activity.pickBusy = false;
                return;
            }
        } else if (activity.mediaType == 4) {
            if (activity.mediaItems.size() > 0) {
                CustomToast toastObj = new CustomToast(activity.getParent());
                toastObj.show(activity.getResources().getString(
                        R.string.toast_message_vedio_onlyone));
                activity.pickBusy = false;
                return;
            }
        }

        AlertDialogUtils.showChooseDialog(activity.getParent(),
                R.string.voieolibrary, new AlbumPickClickListener(this),
                new VideoPickClickListener(this));

        // 通知MediaScanner服务更新多媒体数据库
        activity.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse("file://"
                        + Environment.getExternalStorageDirectory())));
        activity.pickBusy = false;
    }

}
