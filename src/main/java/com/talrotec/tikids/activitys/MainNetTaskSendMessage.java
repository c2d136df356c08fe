/*
 * Network task that ignores the response object and only posts a message with what = 3 to
 * MainActivity's handler. The handler then does the follow-up work, not this callback.
 */
package com.talrotec.tikids.activitys;

import android.os.Message;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class MainNetTaskSendMessage extends NetTask {

	MainNetTaskSendMessage(MainActivity mainActivity,IProtocalDisposeJSON json) {
		super(json, null);
		this.activity = mainActivity;
	}

	private final MainActivity activity;
	@Override
	protected final void onResponse(NetTask netTask, Object hashtable) {
		Message msg = new Message();
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}
}
