/*
 * Recorder callbacks for the talk button. Start stops list playback, shows the release prompt and
 * starts a one-second countdown on forum.timer. Finish cancels it and either restores the idle
 * controls for an empty recording or shows the playback controls. It stores the file path in
 * draftText and the seconds in replyText, which SendLetterThread and DeleteVoiceClickListener
 * read.
 */
package com.talrotec.tikids.activitys;

import android.os.Message;
import android.view.View;

import com.app.recorder.RecordListener;
import com.app.recorder.VoiceRecorder;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;

import java.util.Timer;

public final class VoiceRecordCallback implements RecordListener {
	final Forum forum;

	public VoiceRecordCallback(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onRecordStart() {
		if (forum.letterAdapter != null)
			forum.letterAdapter.stopPlayback();
		forum.talkButton.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk_xd);
		forum.talkButton.setText(forum.getResources().getString(R.string.loosen_the_end));
		// pageIndex is the countdown's seconds left, seeded with the recorder's maximum length and
		// decremented by CountdownTimerTask.
		forum.pageIndex = VoiceRecorder.getMaxDuration();
		if (forum.timer == null)
			forum.timer = new Timer();
		// An existing Timer and task are reused; new ones are only made when the field is null.
		// The first tick comes after one second, then one per second.
		if (forum.timerTask == null)
			forum.timerTask = new CountdownTimerTask(this);
		if (forum.timer != null && forum.timerTask != null)
			forum.timer.schedule(forum.timerTask, 1000L, 1000L);
	}

	@Override
	public final void onRecordFinish(String fileName, int duration) {
		Forum.cancelTimer(forum);
		// A zero duration or blank file name counts as no recording: the talk button returns to
		// idle and the playback controls are hidden.
		if (duration == 0 || StringUtils.isBlank(fileName)) {
			forum.talkButton.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk);
			forum.talkButton.setText(forum.getResources().getString(R.string.jcsj_holding_down_the_talk));
			forum.deleteButton.setVisibility(View.GONE);
			forum.durationView.setVisibility(View.GONE);
			forum.playRadioLayout.setVisibility(View.GONE);
			forum.radioPlayIcon.setVisibility(View.GONE);
		} else {
			forum.talkButton.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk);
			forum.talkButton.setText(forum.getResources().getString(R.string.jcsj_holding_down_the_talk));
			forum.talkButton.setVisibility(View.GONE);
			forum.deleteButton.setVisibility(View.VISIBLE);
			forum.durationView.setVisibility(View.VISIBLE);
			forum.playRadioLayout.setVisibility(View.VISIBLE);
			forum.radioPlayIcon.setVisibility(View.VISIBLE);
			forum.durationView.setText((new StringBuilder()).append(duration)
					.append(forum.getResources().getString(R.string.second))
					.toString());
			// Example: a 7-second clip shows "7" followed by the second string, draftText becomes
			// the file path and replyText becomes "7".
			if (fileName != null && !fileName.equals("")) {
				forum.draftText = fileName;
				forum.replyText = (new StringBuilder()).append(duration)
						.toString();
			}
		}
		// Message 2 resets the dialog's time hint to 60 for the next recording.
		Message msg = new Message();
		msg.what = 2;
		forum.messageHandler.sendMessage(msg);
	}
}
