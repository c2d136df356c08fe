/*
 * On each run posts what = 1 to MainActivity's handler, and also what = 4 whenever the letter
 * button is not checked. Both are sent through the handler because TimerTask.run executes on the
 * Timer's background thread.
 */
package com.talrotec.tikids.activitys;

import android.os.Message;

import com.talrotec.tikids.assistant.unicom.R;

import java.util.TimerTask;

final class MessageTimerTask extends TimerTask {

	MessageTimerTask(MainActivity mainactivity) {
		activity = mainactivity;
	}

	private final MainActivity activity;
	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
		if (activity.mainTabGroup.getCheckedRadioButtonId() != R.id.main_rb_letter) {
			Message msg2 = new Message();
			msg2.what = 4;
			activity.handler.sendMessage(msg2);
		}
	}
}
