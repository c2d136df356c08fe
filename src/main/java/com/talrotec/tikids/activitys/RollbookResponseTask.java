/*
 * On a network response, runs the RollbookActivity refresh that matches the activity's
 * currentAction: the all, check-in, check-out or leave refresh. If currentAction matches none of
 * these four modes, the response changes nothing on screen.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class RollbookResponseTask extends NetTask {
	final RollbookActivity activity;

	RollbookResponseTask(RollbookActivity aActivity, IProtocalDisposeJSON aJson, Object aObject) {
		super(aJson, aObject);
		activity = aActivity;
	}

	@Override
	protected void onResponse(NetTask aNetTask, Object aObject) {
		if (activity.currentAction == activity.MODE_ALL) {
			RollbookActivity.refreshAfterSave(activity);
		} else if (activity.currentAction == activity.MODE_CHECKED_IN) {
			RollbookActivity.refreshAfterSaveIn(activity);
		} else if (activity.currentAction == activity.MODE_CHECKED_OUT) {
			RollbookActivity.refreshAfterSaveOut(activity);
		} else if (activity.currentAction == activity.MODE_LEAVE) {
			RollbookActivity.refreshAfterLeave(activity);
		}
	}
}
