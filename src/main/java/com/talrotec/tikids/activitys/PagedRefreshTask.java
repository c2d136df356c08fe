/*
 * Network task for remind pages. When a response arrives it calls the page's loadHistory and
 * ignores the response object.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class PagedRefreshTask extends NetTask {
	final RemindPageBase owner;
	
	PagedRefreshTask(RemindPageBase owner, IProtocalDisposeJSON handler,
			Object obj) {
		super(handler, obj);
		this.owner = owner;
	}

	@Override
	protected final void onResponse(NetTask task, Object success) {
		owner.loadHistory();
	}

}
