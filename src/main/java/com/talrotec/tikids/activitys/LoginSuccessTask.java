/*
 * Network task that completes a login. On a response it marks the session request as active,
 * records the login time, and deletes the stored user rows before saving the current user with its
 * auto-login choice. It then creates the media directory on external storage if needed and starts
 * the session.
 */
package com.talrotec.tikids.activitys;

import android.os.Environment;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;

import java.io.File;

final class LoginSuccessTask extends NetTask {
		final LoginActivity activity;
		
		LoginSuccessTask(LoginActivity activity, IProtocalDisposeJSON json, Object user) {
			super(json, user);
			this.activity = activity;
		}
		
		@Override
		protected final void onResopnseFinished(int code,Object success) {
			// Any result code other than 1 clears the session-requesting flag that onResponse
			// sets.
			if (code != 1) {
				TikidsApp.sessionRequesting = false;
			}
		}
		
		@Override
		protected final void onResponse(NetTask task, Object success) {
			TikidsApp.sessionRequesting = true;
			
			activity.uu.lastLoginTime = System.currentTimeMillis();
			activity.uu.deleteAll(CacheManager.getInstance()
					.getGlobalWritableDatabase());
			String password = activity.uu.password; 
			// The auto-login choice is stored as 1 when needAutoLogin is true and 0 otherwise.
			activity.uu.isSavePwd = (activity.needAutoLogin ? 1 : 0);
			activity.uu.saveToDB(CacheManager.getInstance()
					.getGlobalWritableDatabase());
			File f = new File(Environment.getExternalStorageDirectory()+"/3ipad/media/");
					// mkdirs also creates any missing parent directories; it is skipped when the
					// directory already exists.
					if(!f.exists()){
						f.mkdirs();
					}
			activity.startSessionAndEnterMain();
		}
		
	}
