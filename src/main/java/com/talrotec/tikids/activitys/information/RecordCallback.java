/*
 * Reacts to recorder start and finish events for RemindSendPage. Start gives the hold-to-talk
 * button its pressed look and begins a countdown through CountdownTask2. Finish cancels that
 * countdown, shows either the kept clip's controls or the idle controls, and then posts message 2
 * to progressHandler.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Message;
import android.view.View;

import com.app.recorder.RecordListener;
import com.app.recorder.VoiceRecorder;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;

import java.util.Timer;

public final class RecordCallback implements RecordListener {

	final RemindSendPage owner;

	public RecordCallback(RemindSendPage owner) {
		this.owner = owner;
	}

	@Override
	public void onRecordStart() {
		owner.holdToTalkButton.setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.jylxc_radio_msg_touch_talk_xd));
		owner.holdToTalkButton.setText(owner.activity.getResources().getString(R.string.loosen_the_end));
		// The countdown starts at the recorder's maximum duration, and each CountdownTask2 tick
		// lowers it by one.
		owner.recordCount = VoiceRecorder.getMaxDuration();
		// The timer and the task are created only when absent; the schedule fires first after one
		// second and then every second.
		if (owner.recordTimer == null) {
			owner.recordTimer = new Timer();
		}
		if (owner.recordTask == null) {
			owner.recordTask = new CountdownTask2(this);
		}
		if ((owner.recordTimer != null) && (owner.recordTask != null)) {
			owner.recordTimer.schedule(owner.recordTask, 1000, 1000);
		}
	}

	@Override
	public void onRecordFinish(String playlistItem, int boarderliTime) {
		// The countdown is cancelled before any check, whether or not the clip is kept.
		RemindSendPage.cancelRecordTimer(owner);
		// A clip is kept only when its duration is nonzero and its path is not blank; otherwise
		// the idle controls return.
		if ((boarderliTime != 0) && !StringUtils.isBlank(playlistItem)) { //boarderliTime=0，是不生成播放内容的
			owner.holdToTalkButton.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk);
			owner.holdToTalkButton.setText(owner.activity.getResources().getString(R.string.jcsj_holding_down_the_talk));

			owner.holdToTalkButton.setVisibility(View.GONE);
			owner.msgDeleteButton.setVisibility(View.VISIBLE);
			owner.durationView.setVisibility(View.VISIBLE);
			owner.radioMsgIcon.setVisibility(View.VISIBLE);
			owner.radioMsgLayout.setVisibility(View.VISIBLE);
			// For a 12 second clip the label is "12" followed by the second string.
			owner.durationView.setText(new StringBuilder(String.valueOf(boarderliTime)).append(
					owner.activity.getResources().getString(R.string.second)).toString());

			if ((playlistItem != null) && !playlistItem.equals("")) {
				owner.voiceText = playlistItem;
				// filePath holds the duration as text, so a 12 second clip stores "12".
				owner.filePath = new StringBuilder(String.valueOf(boarderliTime)).toString();
			}

		} else {

			owner.holdToTalkButton.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk);
			owner.holdToTalkButton.setText(owner.activity.getResources().getString(R.string.jcsj_holding_down_the_talk));
			owner.msgDeleteButton.setVisibility(View.GONE);
			owner.durationView.setVisibility(View.GONE);
			owner.radioMsgIcon.setVisibility(View.GONE);
			owner.radioMsgLayout.setVisibility(View.GONE);

		}

		// Message 2 is posted on both branches.
		Message message = new Message();
		message.what = 2;
		owner.progressHandler.sendMessage(message);

	}

}
