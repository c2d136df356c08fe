/*
 * Handles the delete button on one file row by asking for confirmation first. The actual removal
 * is done by a ConfirmDeleteListener bound to the same adapter and file.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

final class DeleteFileClickListener implements View.OnClickListener {

    final FileListAdapter adapter;

    private final FileInfo info;

    DeleteFileClickListener(FileListAdapter adapter, FileInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public final void onClick(View view) {
        // The dialog is built on the activity's parent, not on the activity itself.
        AlertDialogUtils.showSendDialog(adapter.activity.getParent(), R.string.alertdialog_text_delete, new ConfirmDeleteListener(this, info));
    }
}
