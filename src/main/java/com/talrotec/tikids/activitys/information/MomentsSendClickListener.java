/*
 * Starts sending a moment from the send button. At least one student must be selected first. If
 * the draft holds media, it opens the picture check dialog, whose confirm listener carries the
 * selected ids and names into MomentsSendPrepareListener. A draft without media does not send: it
 * posts message 1 with the validation text, which the handler shows as a toast.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

final class MomentsSendClickListener implements View.OnClickListener {

    final MomentsActivity activity;

    MomentsSendClickListener(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void onClick(View v) {
        final String studentSelectedIds = DataCache
                .getStudentIds(activity.selectedStudents);
        final String studentSelectedNames = DataCache
                .getStudentsName(activity.selectedStudents);

        // An empty id string means no student is selected.
        if (studentSelectedIds.length() == 0) {
            CustomToast toastObj = new CustomToast(activity.getParent());
            toastObj.show(activity.getResources().getString(
                    R.string.alertdialog_text_selectedstudent));
            return;
        }

        // This is computed before the media check but is read only in the no-media branch.
        final String checkinString = MomentsActivity
                .getValidationMessage(activity);

        if (activity.mediaItems.size() != 0) {
            AlertDialogUtils.showCheckPicDialog(activity
                            .getParent(),
                    new MomentsSendPrepareListener(this,
                            studentSelectedIds, studentSelectedNames),
                    activity, activity.mediaType);
        } else {
            Message msg = new Message();
            msg.what = 1;
            Bundle b = new Bundle();
            b.putString("checkin", checkinString);
            msg.setData(b);
            activity.handler.sendMessage(msg);
        }
    }

}
