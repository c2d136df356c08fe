/*
 * Network task that, once any reply arrives, has the forum reload its letters through
 * Forum.reloadLetters.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class IntegerResponseTask extends NetTask {
	final Forum forum;

	IntegerResponseTask(Forum forum, IProtocalDisposeJSON request,
			Object requestMap) {
		super(request, requestMap);
		this.forum = forum;
	}

	@Override
	protected final void onResponse(NetTask currentTask, Object response) {
		((Integer) response).intValue();
		Forum.reloadLetters(forum);
	}
}
