/*
 * Network task for the login screen's version query. The response map's "url" and "remark" entries
 * are copied onto the activity. A non-blank url posts ShowLoginNoticeRunnable; otherwise
 * LoginRetryRunnable is posted. A result code other than 1 posts LoginFailedRunnable.
 */
package com.talrotec.tikids.activitys;

import android.os.Handler;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.StringUtils;

import java.util.HashMap;

final class LoginTask extends NetTask {
	final LoginActivity activity;
	
	LoginTask(LoginActivity activity, IProtocalDisposeJSON json, Object user) {
		super(json, user);
		this.activity = activity;
	}
	
	@Override
	protected final void onResopnseFinished(int code,Object success) {
		if (code != 1) {
			// new Handler() binds to the looper of the thread running this callback, so the
			// runnable runs on that thread.
			Handler handler = new Handler();
			handler.post(new LoginFailedRunnable(this));
		}
	}
	
	@Override
	protected final void onResponse(NetTask task, Object success) {
    	HashMap _url=(HashMap)success;
		activity.serverAddress = (String)_url.get("url");
		activity.serverUrl = (String)_url.get("remark");
    	// Blank includes null, so a missing "url" entry also takes the retry path.
    	if(StringUtils.isNotBlank(activity.serverAddress)){
    		Handler handler = new Handler();
			handler.post(new ShowLoginNoticeRunnable(this));
    	} else {
    		Handler handler = new Handler();
    		handler.post(new LoginRetryRunnable(this));
    	}
	}
}
