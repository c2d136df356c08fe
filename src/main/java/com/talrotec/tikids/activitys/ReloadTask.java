/*
 * Network task that calls Forum.reloadLetters whenever a reply arrives, whatever it holds.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class ReloadTask extends NetTask {
	final Forum forum;

	ReloadTask(Forum forum, IProtocalDisposeJSON request, Object requestMap) {
		super(request, requestMap);
		this.forum = forum;
	}

	@Override
	protected final void onResponse(NetTask currentTask, Object response) {
		Forum.reloadLetters(forum);
	}
}
