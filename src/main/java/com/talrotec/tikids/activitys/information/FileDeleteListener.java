/*
 * Delete button action for one attachment row: it opens a confirmation dialog on the parent
 * activity and hands the row's FileInfo to a DeleteConfirmListener, so nothing is removed until
 * the dialog is confirmed.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

/**
 * 删除附件
 */
final class FileDeleteListener implements View.OnClickListener {

    final FileListAdapter2 adapter;

    private final FileInfo fileInfo;

    FileDeleteListener(FileListAdapter2 fileListAdapter, FileInfo bean) {
        adapter = fileListAdapter;
        fileInfo = bean;
    }

    public final void onClick(View v) {
        AlertDialogUtils.showSendDialog(adapter.activity.getParent(), R.string.alertdialog_text_delete, new DeleteConfirmListener(
                this, fileInfo));
    }

}
