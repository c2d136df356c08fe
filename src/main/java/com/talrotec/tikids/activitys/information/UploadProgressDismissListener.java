/*
 * Leaves the upload progress view: clears isGoToMain, switches the main activity to the moments
 * history tab, updates the global pending count and hides the list.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.utils.GlobalState;

final class UploadProgressDismissListener implements View.OnClickListener {

    final MomentsActivity activity;

    UploadProgressDismissListener(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void onClick(View v) {
        // Hides the upload progress view and opens the moments history tab.
        ConstantUtils.isGoToMain = false;
        DataCache.mainActivityInstance.switchToTab(MainActivity.tabMomentHistory);
        // pendingCount only ever rises here. With 2 stored, 3 failed uploads set it to 3, while 1
        // failed upload leaves it at 2; a null failure list changes nothing.
        if (UploadManagerImpl.getInstance().getMomentProvider().getFailUploads() != null
                && UploadManagerImpl.getInstance().getMomentProvider().getFailUploads().size() >= GlobalState.pendingCount) {
            GlobalState.pendingCount = UploadManagerImpl.getInstance().getMomentProvider().getFailUploads().size();
        }
        activity.uploadProgressList.setVisibility(View.GONE);
    }

}
