package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.view.View;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.service.SendOffLineService;

/**
 * 
 * 保存
 * 
 * 
 */
final class SettingSaveListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingSaveListener(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	/**
	 * 启动发送服务
	 */
	@Override
	public final void onClick(View view) {
		// The service restarts only when the class the screen opened with differs from the current
		// class. Otherwise the screen just closes.
		if (activity.currentClass != null
				&& !activity.currentClass.fdUuId.equals(TikidsApp.getInstance()
						.getCurrentClass().fdUuId)) {
			// The selected class changed: restart the send service
			Intent sendServiceIntent = new Intent(activity, SendOffLineService.class);
			// Stopping before starting makes the service begin again for the new class.
			activity.stopService(sendServiceIntent);
			activity.startService(sendServiceIntent);

			DataCache.mainActivityInstance.restoreLastTab();
		}
		activity.finish();
	}

}
