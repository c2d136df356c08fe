/*
 * Network task that ignores the response content and only tells SubMainActivity's historyAdapter
 * that its data changed, so the list redraws.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

/**
 * 刷新适配器列表
 *
 *
 */
final class RefreshAdapterTask extends NetTask {
	final SubMainActivity activity;
	RefreshAdapterTask(SubMainActivity subMainActivity,
			IProtocalDisposeJSON iProtocalDisposeJSON, Object obj) {
		super(iProtocalDisposeJSON, obj);
		this.activity = subMainActivity;
	}

	@Override
	protected final void onResponse(NetTask task, Object response) {
		activity.historyAdapter.notifyDataSetChanged();
	}
}
