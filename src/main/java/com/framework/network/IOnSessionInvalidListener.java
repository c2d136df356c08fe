/*
 * Notified when a task's request finds its session is no longer valid.
 */
package com.framework.network;

import com.framework.activity.IBaseActivity;

/**
 * session失效的监听
 */
public interface IOnSessionInvalidListener {
	void onSessionInvalidLlistener(IBaseActivity activity, NetTask task, String url);
}
