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
			if (code != 1) {
				TikidsApp.sessionRequesting = false;
			}
		}
		
		@Override
		protected final void onResponse(NetTask task, Object success) {
			TikidsApp.sessionRequesting = true;
			
			activity.currentUser.lastLoginTime = System.currentTimeMillis();
			activity.currentUser.deleteAll(CacheManager.getInstance()
					.getGlobalWritableDatabase());
			String password = activity.currentUser.password; 
			activity.currentUser.isSavePwd = (activity.loginRequested ? 1 : 0);
			activity.currentUser.saveToDB(CacheManager.getInstance()
					.getGlobalWritableDatabase());
			File f = new File(Environment.getExternalStorageDirectory()+"/3ipad/media/");
					if(!f.exists()){
						f.mkdirs();
					}
			activity.freeLogin();
		}
		
	}
