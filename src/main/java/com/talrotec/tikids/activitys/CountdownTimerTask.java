/*
 * Runs on the Timer's own thread once a second while a recording is in progress, and hands the new
 * count to the forum's messageHandler rather than touching views itself.
 */
package com.talrotec.tikids.activitys;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
	final VoiceRecordCallback owner;

	CountdownTimerTask(VoiceRecordCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		// forum.pageIndex holds the seconds left; onRecordStart seeds it, so a maximum of 60 gives
		// 59 on the first tick.
		owner.forum.pageIndex--;
		Message msg = new Message();
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putInt("time", owner.forum.pageIndex);
		msg.setData(bundle);
		owner.forum.messageHandler.sendMessage(msg);
	}
}
