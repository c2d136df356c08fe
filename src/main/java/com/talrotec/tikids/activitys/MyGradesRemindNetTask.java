/*
 * Network task for the grades-remind history: on a response it asks the activity to load history
 * with the date text it was built with, and when the response finishes it ends the list's refresh
 * indicator and redraws the adapter.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class MyGradesRemindNetTask extends NetTask {
	final MyGradesRemindActivity activity;
	private final String pendingText;

	MyGradesRemindNetTask(MyGradesRemindActivity aActivity, IProtocalDisposeJSON aJson, Object aObject, String aOtherTime) {
		super(aJson, aObject);
		activity = aActivity;
		pendingText = aOtherTime;
	}

	@Override
	protected void onResopnseFinished(int aInt, Object aObj) {
		activity.historyListView.onRefreshComplete();
		activity.historyAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResponse(NetTask netTask, Object data) {
		activity.loadHistory(pendingText);
	}
}
