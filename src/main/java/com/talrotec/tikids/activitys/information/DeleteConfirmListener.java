/*
 * Runs when the delete dialog is confirmed. It drops the bound FileInfo from the activity's
 * attachments list and refreshes the upload adapter. Once the list is empty it sets
 * selectedFileType back to 0, so both pickers accept a new file again.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.filemanager.FileInfo;

/**
 * 确认删除点击监听器
 */
final class DeleteConfirmListener implements View.OnClickListener {

    final FileDeleteListener listener;

    private final FileInfo fileInfo;

    DeleteConfirmListener(FileDeleteListener fileDeleteListener, FileInfo bean) {
        listener = fileDeleteListener;
        fileInfo = bean;
    }

    public final void onClick(View v) {
        listener.adapter.activity.attachments.remove(fileInfo);
        listener.adapter.activity.uploadAdapter.notifyDataSetChanged();
        if (listener.adapter.activity.attachments.size() == 0) {
            listener.adapter.activity.selectedFileType = 0;
        }

    }

}
