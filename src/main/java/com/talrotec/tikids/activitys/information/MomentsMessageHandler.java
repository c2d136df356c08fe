/*
 * Applies the send flow's results to the activity, on the thread that created this handler. Code
 * 1, posted by MomentsSendClickListener, shows the validation text. Code 3, posted after uploads
 * are queued, resets the composer. Code 5, posted when the voice upload task cannot be built,
 * shows the ftp_error toast and returns the composer to text input. Other codes are ignored.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

final class MomentsMessageHandler extends Handler {

    final MomentsActivity activity;

    MomentsMessageHandler(MomentsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // If "checkin" is missing, String.valueOf gives the text "null" instead of
                // failing.
                final String name = msg.getData().getString("checkin");
                new CustomToast(activity.getParent()).show(new StringBuilder(
                                String.valueOf(name))
                                .append(activity.getResources().getString(
                                        R.string.not_empty)).toString(),
                        0);
                break;

            case 3:
                activity.resetComposer();
                break;

            case 5:
                new CustomToast(activity.getParent()).show(activity
                        .getResources().getString(R.string.ftp_error));
                activity.radioMsgLayout.setVisibility(View.GONE);
                activity.msgLayout.setVisibility(View.VISIBLE);
                activity.forumIcon.setVisibility(View.GONE);
                activity.durationText.setVisibility(View.GONE);
                activity.playRadioLayout.setVisibility(View.GONE);
                activity.deleteButton.setVisibility(View.GONE);
                activity.durationText.setText("");
                // Clearing voicePath makes the next send take the text branch of
                // MomentUploadThread.
                activity.voicePath = "";
                // Undoes the locked button, sending label and colour set by
                // MomentsSendPrepareListener.
                activity.sendButton.setClickable(true);
                activity.sendButton.setText(activity
                        .getResources().getString(R.string.send));
                activity.sendButton.setTextColor(activity
                        .getResources().getColor(
                                R.color.Black));
                break;
            default:
                break;
        }
    }

}
