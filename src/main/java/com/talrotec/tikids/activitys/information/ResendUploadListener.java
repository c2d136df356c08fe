/*
 * Restarts the uploads selected in CourseHistoryActivity's history list. It copies the selection
 * and shows a no-selection toast when the copy is empty. Otherwise it shows a prompt toast and
 * passes each item to the moment provider's reStartUpload, one at a time.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.ArrayList;
import java.util.List;

final class ResendUploadListener implements View.OnClickListener {
    final CourseHistoryActivity activity;

    ResendUploadListener(CourseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        List selectedItems = activity.historyAdapter.getSelectedItems();
        // The copy gives the loop a fixed list even if the adapter's selection changes while
        // uploads restart.
        List selectedItemsCopy = new ArrayList();
        selectedItemsCopy.addAll(selectedItems);
        int selectedCount = selectedItemsCopy.size();
        if (selectedCount == 0) {
            CustomToast toast = new CustomToast(activity);
            toast.show(activity.getResources().getString(
                    R.string.upload_history_noselect));
        } else {
            CustomToast toast = new CustomToast(activity);
            toast.show(activity.getResources().getString(
                    R.string.jcxj_offline_movesend_prompt));
            for (int i = 0; i < selectedCount; i++) {
                // Each item must be an IUploadTaskBean or the cast throws; items restart in list
                // order.
                UploadManagerImpl.getInstance().getMomentProvider()
                        .reStartUpload((IUploadTaskBean) selectedItemsCopy.get(i));
            }
        }
    }
}
