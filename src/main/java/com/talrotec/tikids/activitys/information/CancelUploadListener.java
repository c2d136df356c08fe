/*
 * Confirm action of the cancel dialog opened by DeleteConfirmListener2: it passes the selected
 * history items to the moment provider's cancelUpload. The owner reference is kept but never read.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.List;

final class CancelUploadListener implements View.OnClickListener {
    final DeleteConfirmListener2 owner;
    /**
     * The list is the copy made in DeleteConfirmListener2, fixed at the moment the delete button
     * was pressed.
     */
    private final List list;

    CancelUploadListener(DeleteConfirmListener2 deleteConfirmListener2, List list) {
        this.owner = deleteConfirmListener2;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        UploadManagerImpl.getInstance().getMomentProvider()
                .cancelUpload(list);
    }
}
