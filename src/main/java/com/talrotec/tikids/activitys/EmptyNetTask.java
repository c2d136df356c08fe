/*
 * Network task whose response handler does nothing, so a request sent with it changes no screen
 * state when its reply arrives.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

/**
 * 
 * 空任务
 * 
 */
final class EmptyNetTask extends NetTask {

	final RemindPageBase activity;

	EmptyNetTask(RemindPageBase infoMomentHelper,
			IProtocalDisposeJSON iProtocalDisposeJSON, Object object) {
		super(iProtocalDisposeJSON, object);
		this.activity = infoMomentHelper;
	}

	@Override
	protected final void onResponse(NetTask task, Object response) {
	}
}
