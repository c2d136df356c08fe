/*
 * One option of the three-option delete dialog. It passes the saved selection to the moment
 * provider's removeUpload. The owner reference is kept but never read.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.List;

final class RemoveUploadListener implements View.OnClickListener {
    final DeleteConfirmListener2 owner;
    private final List list;

    RemoveUploadListener(DeleteConfirmListener2 deleteConfirmListener2, List list) {
        this.owner = deleteConfirmListener2;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        UploadManagerImpl.getInstance().getMomentProvider()
                .removeUpload(list);
    }
}
