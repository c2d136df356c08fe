/*
 * Send button action. It checks that a current class is set, then that getEmptyFieldNames returns
 * an empty string. Only then does it ask for confirmation through a dialog that runs
 * SendConfirmListener; a missing class or any empty field shows a toast instead.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.uiutils.AlertDialogUtils;

/**
 * 发送点击监听器
 */
final class SendClickListener implements View.OnClickListener {

    final NotificationActivity activity;

    SendClickListener(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    public final void onClick(View v) {
        String warnning = activity.getEmptyFieldNames();
        if (TikidsApp.getInstance().getCurrentClass() != null) {
            if (warnning.length() == 0) {
                AlertDialogUtils.showSendDialog(activity.getParent(), R.string.alertdialog_text, new SendConfirmListener(this));
            } else {
                // The names of the empty fields are prefixed to the not_empty message.
                new CustomToast(activity.getParent()).show(warnning + activity.getResources().getString(R.string.not_empty), 0);
            }
        } else {
            String warning2 = activity.getResources().getString(R.string.prompt_selectedclass);
            new CustomToast(activity.getParent()).show(warning2);
        }

    }

}
