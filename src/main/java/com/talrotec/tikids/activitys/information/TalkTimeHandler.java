/*
 * Updates the talk dialog's time label on the thread that owns this handler. Message 1 comes from
 * CountdownTask with the remaining seconds, and message 2 comes from TalkStateCallback when a
 * recording ends. Any other code is ignored.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Handler;
import android.os.Message;

import com.talrotec.tikids.assistant.unicom.R;

final class TalkTimeHandler extends Handler {

    final MomentsActivity activity;

    TalkTimeHandler(MomentsActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int data = msg.getData().getInt("time");
                // A negative count, which happens when the timer keeps ticking past zero, is shown
                // as 0. For example, -2 displays 0.
                if (data >= 0) {
                    activity.talkTimeText.setText(String.format(activity.getResources().getString(R.string.jcsj_talk_time), data));
                } else {
                    activity.talkTimeText.setText(String.format(activity.getResources().getString(R.string.jcsj_talk_time), 0));
                }
                break;
            case 2:
                activity.talkTimeText.setText(String.format(activity.getResources().getString(R.string.jcsj_talk_time), 60));
                break;
            default:
                break;
        }
    }
}
