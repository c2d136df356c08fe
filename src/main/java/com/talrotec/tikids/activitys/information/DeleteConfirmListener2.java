/*
 * Delete handler for the upload history in CourseHistoryActivity. It copies the adapter's selected
 * items and shows a no-selection toast when there are none. Otherwise it opens one of two dialogs,
 * chosen by the delete button's label, and hands the copy to the listeners it creates.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

import java.util.ArrayList;
import java.util.List;

final class DeleteConfirmListener2 implements View.OnClickListener {
    final CourseHistoryActivity activity;

    DeleteConfirmListener2(CourseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        List selectedItems = activity.historyAdapter.getSelectedItems();
        // The copy keeps every dialog option working on the selection as it was at this click.
        List temp = new ArrayList();
        temp.addAll(selectedItems);
        int count = temp.size();
        if (0 == count) {
            CustomToast toast = new CustomToast(activity);
            toast.show(activity.getResources().getString(
                    R.string.upload_history_noselect));
        } else {

            // When the button reads deleteAllLabel, a three-option dialog offers removing record
            // and file or only the upload. Any other label opens a send dialog whose action
            // cancels the uploads.
            if (activity.deleteAllButton.getText().equals(activity.deleteAllLabel)) {
                AlertDialogUtils.showThreeOptionDialog(activity,
                        new DeleteRecordAndFileListener(this, temp), new RemoveUploadListener(
                                this, temp));
            } else {
                AlertDialogUtils.showSendDialog(activity,
                        R.string.jcsj_alertdialog_history_cancel, new CancelUploadListener(
                                this, temp));
            }
        }
    }
}
