/*
 * Runs on the Timer thread once per tick. It lowers the page's recordCount by one and posts the
 * new value to progressHandler as message 1 with a "time" extra, where the UI update happens.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class CountdownTask2 extends TimerTask {

	final RecordCallback owner;

	CountdownTask2(RecordCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.owner.recordCount--;
		Message message = new Message();
		message.what = 1;
		Bundle data = new Bundle();
		data.putInt("time", owner.owner.recordCount);
		message.setData(data);
		owner.owner.progressHandler.sendMessage(message);
	}

}
