/*
 * Network task sent with no request map; any reply makes the forum reload its letter groups
 * through loadLetterGroups.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class ResumeRefreshTask extends NetTask {
	final Forum forum;

	ResumeRefreshTask(Forum forum, IProtocalDisposeJSON request) {
		super(request, null);
		this.forum = forum;
	}

	@Override
	protected final void onResponse(NetTask currentTask, Object response) {
		forum.loadLetterGroups();
	}
}
