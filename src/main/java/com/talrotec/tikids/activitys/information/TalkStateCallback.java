/*
 * Reacts to the recorder's start and finish events on the moments screen. On start, it switches
 * the talk button to its pressed look, loads the maximum duration into remainingSeconds and starts
 * a one-second CountdownTask. On finish, it stops the countdown and shows either the idle controls
 * or the recorded clip's controls. It then asks TalkTimeHandler to reset the label.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Message;
import android.view.View;

import com.app.recorder.RecordListener;
import com.app.recorder.VoiceRecorder;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;

import java.util.Timer;

public final class TalkStateCallback implements RecordListener {

    final MomentsActivity activity;

    public TalkStateCallback(MomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRecordStart() {
        activity.talkButton.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk_xd);
        activity.talkButton.setText(activity.getResources().getString(R.string.loosen_the_end));
        // The countdown begins at the recorder's maximum duration and is lowered by CountdownTask
        // once per tick.
        activity.remainingSeconds = VoiceRecorder.getMaxDuration();
        // The timer and the task are created only when their fields are null. Timer.schedule
        // throws if the task was already scheduled or the timer was cancelled, so each recording
        // needs both fields cleared beforehand.
        if (activity.refreshTimer == null) {
            activity.refreshTimer = new Timer();
        }
        if (activity.refreshTask == null) {
            activity.refreshTask = new CountdownTask(this);
        }
        if (activity.refreshTimer != null && activity.refreshTask != null) {
            // The first tick comes after one second and then repeats every second, so the label
            // first drops one second into the recording.
            activity.refreshTimer.schedule(activity.refreshTask, 1000, 1000);
        }

    }

    @Override
    public final void onRecordFinish(String recordPath, int length) {
        // The countdown is stopped before the UI changes, so no further ticks update the label
        // after the recording ends.
        MomentsActivity.cancelRefreshTimer(activity);
        // A zero length or a blank path counts as no recording. The talk button goes back to idle
        // and every playback control is hidden.
        if (length == 0 || StringUtils.isBlank(recordPath)) {
            activity.talkButton.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk);
            activity.talkButton.setText(activity.getResources().getString(R.string.jcsj_holding_down_the_talk));
            activity.deleteButton.setVisibility(View.GONE);
            activity.forumIcon.setVisibility(View.GONE);
            activity.durationText.setVisibility(View.GONE);
            activity.playRadioLayout.setVisibility(View.GONE);
        } else {
            activity.talkButton.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk);
            activity.talkButton.setText(activity.getResources().getString(R.string.jcsj_holding_down_the_talk));
            // With a clip recorded, the talk button is hidden, so recording again requires the
            // delete button. For example, a length of 12 shows 12 followed by the second string.
            activity.talkButton.setVisibility(View.GONE);
            activity.deleteButton.setVisibility(View.VISIBLE);
            activity.durationText.setVisibility(View.VISIBLE);
            activity.forumIcon.setVisibility(View.VISIBLE);
            activity.playRadioLayout.setVisibility(View.VISIBLE);
            activity.durationText.setText(length + activity.getResources().getString(R.string.second));
            // voicePath changes only for a non-empty path. An earlier value would otherwise stay
            // for PlayClickListener to play.
            if (recordPath != null && !recordPath.equals("")) {
                activity.voicePath = recordPath;
            }
        }
        // Message 2 makes TalkTimeHandler reset the label to 60 on the handler's thread.
        Message msg = new Message();
        msg.what = 2;
        activity.talkTimeHandler.sendMessage(msg);
    }
}
