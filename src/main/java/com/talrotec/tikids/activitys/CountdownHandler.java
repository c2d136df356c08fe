/*
 * Turns countdown messages into the recording dialog's time hint by filling the jcsj_talk_time
 * format string. Message 1 comes from CountdownTimerTask once a second with the seconds left;
 * message 2 comes from VoiceRecordCallback when recording ends and resets the hint to 60.
 */
package com.talrotec.tikids.activitys;

import android.os.Handler;
import android.os.Message;

import com.talrotec.tikids.assistant.unicom.R;

final class CountdownHandler extends Handler {
	final Forum forum;

	CountdownHandler(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int time = msg.getData().getInt("time");
			// A negative count, for example -1 after the last tick, is shown as 0. Message codes
			// other than 1 and 2 change nothing.
			if (time >= 0) {
				forum.hintView.setText(String.format(forum.getResources()
						.getString(R.string.jcsj_talk_time), time));
			} else {
				forum.hintView.setText(String.format(forum.getResources()
						.getString(R.string.jcsj_talk_time), 0));
			}
			break;
		case 2:
			forum.hintView.setText(String.format(forum.getResources().getString(
					R.string.jcsj_talk_time), 60));
			break;
		}
	}
}
