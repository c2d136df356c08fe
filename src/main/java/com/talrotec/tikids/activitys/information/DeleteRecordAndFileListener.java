/*
 * One option of the three-option delete dialog. It passes the saved selection to the moment
 * provider's removeUploadRecordAndFile. The owner reference is kept but never read.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.List;

final class DeleteRecordAndFileListener implements View.OnClickListener {
    final DeleteConfirmListener2 owner;
    private final List list;

    DeleteRecordAndFileListener(DeleteConfirmListener2 deleteConfirmListener2, List list) {
        this.owner = deleteConfirmListener2;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        UploadManagerImpl.getInstance().getMomentProvider()
                .removeUploadRecordAndFile(list);
    }
}
