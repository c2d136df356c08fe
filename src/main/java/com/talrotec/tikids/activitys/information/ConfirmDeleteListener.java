/*
 * Runs after the user confirms deleting one attached file. It drops the file from the activity's
 * mediaItems, resets the screen when nothing is left, and refreshes the list. It then unmarks the
 * same path in the static selectedMedia list and in the cached media_file_list, so a later pick
 * screen does not show the file as chosen.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.activitys.SelectMediaFileActivity;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.MediaFileBean;

import java.util.List;

final class ConfirmDeleteListener implements View.OnClickListener {

    final DeleteFileClickListener parent;

    private final FileInfo info;

    ConfirmDeleteListener(DeleteFileClickListener parent, FileInfo info) {
        this.parent = parent;
        this.info = info;
    }

    public final void onClick(View view) {
        // The FileInfo instance itself is removed, so this matches by object identity or equals,
        // not by path.
        parent.adapter.activity.mediaItems.remove(info);
        // Deleting the last file resets mediaType to 0. When the list came from media selection,
        // it also clears the app-wide media files, then shows the empty hint.
        if (parent.adapter.activity.mediaItems.size() == 0) {
            parent.adapter.activity.mediaType = 0;
            if (parent.adapter.activity.mediaReady == 1) {
                TikidsApp.clearMediaFiles(true);
            }
            parent.adapter.activity.tipLayout.setVisibility(View.VISIBLE);
            parent.adapter.activity.enableMediaButtons();
        }
        parent.adapter.notifyDataSetChanged();
        // selectedMedia may be null before any media was picked, and a count of 0 skips the loop.
        int count=SelectMediaFileActivity.selectedMedia==null?0:SelectMediaFileActivity.selectedMedia.size();
        for (int i = 0; i < count; i++) {
            if (((MediaFileBean) SelectMediaFileActivity.selectedMedia.get(i)).filePath.equals(info.path())) {
                // The loop breaks straight after removing an entry, so the shrinking list is never
                // indexed past its end. Only the first entry with this path is removed.
                SelectMediaFileActivity.selectedMedia.remove((MediaFileBean) SelectMediaFileActivity.selectedMedia.get(i));
                break;
            }
        }
        List<MediaFileBean> tempfileItems = (List<MediaFileBean>) ConstantUtils.getInstance().popObject("media_file_list");
        if (tempfileItems != null && tempfileItems.size() > 0) {
            for (int i = 0; i < tempfileItems.size(); i++) {
                MediaFileBean mediaFileBean = tempfileItems.get(i);
                // Only the selection flag changes; the bean stays in the cached list.
                if (mediaFileBean.filePath.equals(info.path())) {
                    mediaFileBean.fileSelected = false;
                    break;
                }
            }

        }

    }
}
