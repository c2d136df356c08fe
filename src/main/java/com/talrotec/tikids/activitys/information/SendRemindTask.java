package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class SendRemindTask extends NetTask {

	final SubmitResponseTask2 owner;

	SendRemindTask(SubmitResponseTask2 owner, IProtocalDisposeJSON requestBean, Object params) {
		super(requestBean, params);
		this.owner = owner;
	}

	/**
	 * The history reply is dropped; the activity may already be finished when it arrives.
	 */
	@Override
	protected void onResponse(NetTask task, Object result) {
		// 不处理返回结果
	}

	@Override
	protected void onResopnseFinished(int code, Object packObj) {
		// the last reply of a submit: the submit thread's loop ends
		quitWorkerLooper();
	}

}
