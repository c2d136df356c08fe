/*
 * Network task for a sent letter: its reply posts message 3 to forum.refreshHandler, and its
 * finish callback ends the sending thread's loop.
 */
package com.talrotec.tikids.activitys;

import android.os.Message;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class RefreshResponseTask extends NetTask {
	final Forum forum;

	RefreshResponseTask(Forum forum, IProtocalDisposeJSON request,
			Object requestMap) {
		super(request, requestMap);
		this.forum = forum;
	}

	@Override
	protected final void onResponse(NetTask currentTask, Object response) {
		// Only the message code is sent; the reply object itself is not passed on.
		Message msg = new Message();
		msg.what = 3;
		forum.refreshHandler.sendMessage(msg);
	}

	@Override
	protected void onResopnseFinished(int code, Object packObj) {
		// the send thread's loop ends once its reply has been handled
		quitWorkerLooper();
	}
}
