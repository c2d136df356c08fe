/*
 * Handles the reply to the situation report sent by SubmitThread. On a response it saves the
 * reminder beans grouped, empties the shared buffer and posts message 1 to delayHandler. It then
 * sends a history request for today's date. When no history request was sent, it ends the submit
 * thread's looper itself.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Message;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.protocol.information.RemindHistoryRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class SubmitResponseTask2 extends NetTask {

	final SubmitThread owner;
	private final StringBuffer buffer;
	/**
	 * This is set once the history request is sent, and from then on SendRemindTask quits the
	 * looper.
	 */
	private boolean historyRequested;

	SubmitResponseTask2(SubmitThread owner, IProtocalDisposeJSON requestBean, Object params, StringBuffer buffer) {
		super(requestBean, params);
		this.owner = owner;
		this.buffer = buffer;
	}

	@Override
	protected void onResponse(NetTask task, Object result) {
		RemindSituationView.saveAsGrouped(owner.owner.owner.remindBeans);
		// The shared buffer is emptied only after a response arrives.
		buffer.setLength(0);
		Message message = new Message();
		message.what = 1;
		owner.owner.owner.delayHandler.sendMessage(message);

		long nowTime2 = System.currentTimeMillis();
		Date startDate = new Date(nowTime2);
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
		// Today is formatted as yyyy-MM-dd for the currentdate parameter.
		String startTime = sdFormatter.format(startDate);
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentdate", startTime);
		params.put("templetype", ConstantUtils.situationTemplateSet);
		params.put("classId", owner.owner.owner.currentClass2.fdUuId);
		params.put("className", owner.owner.owner.currentClass2.fdClassName);
		params.put("schoolId", ((User) CacheManager.getInstance().getUserBean()).schoolId);
		final IProtocalDisposeJSON request = new RemindHistoryRequest();

		NetTask sendTask = new SendRemindTask(this, request, params);
		owner.owner.owner.activity.sendTask(sendTask, true);
		historyRequested = true;
		// The activity finishes here only if dataLoaded is already set.
		if (owner.owner.owner.dataLoaded) {
			owner.owner.owner.activity.finish();
		}
	}

	@Override
	protected void onResopnseFinished(int code, Object packObj) {
		// without the history request nothing more comes to the submit thread, so its loop ends here
		if (!historyRequested)
			quitWorkerLooper();
	}
}
