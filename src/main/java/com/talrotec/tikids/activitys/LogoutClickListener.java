/*
 * Logout handler for the main screen. It clears the session-requesting and global flags and
 * cancels any queued uploads, relabelling a Button while doing so. It stops the session service,
 * opens the login screen with the logout extra set, and finishes the main screen. It then clears
 * the current class, stops the offline service, clears cached data, closes the readable database
 * if it is open, and clears the cached user.
 */
package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.service.HoldSessionService;
import com.talrotec.tikids.service.SendOffLineService;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.utils.GlobalState;

final class LogoutClickListener implements OnClickListener {
    final MainActivity activity;
    
    LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		TikidsApp.sessionRequesting = false;
		GlobalState.enabled = false;
		if (activity.hasQueuedUploads) {
			UploadManagerImpl.getInstance().getMomentProvider()
					.cancelUpload(
							UploadManagerImpl.getInstance()
									.getMomentProvider()
									.getQueuedUploads());
			// Only a Button gets the status label; any other view just triggers the cancel.
			if (v instanceof Button) {
				((Button) v).setText("正在暂停任务");
			}
		}
		Intent stopIntent = new Intent(activity, HoldSessionService.class);
		activity.stopService(stopIntent);

		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra(LoginActivity.logoutExtra, true);
		intent.setAction("android.intent.action.MAIN");
		intent.setFlags(1149239296);
		activity.startActivity(intent);
		// The cleanup below still runs after finish(), because finish only schedules the
		// activity's destruction.
		activity.finish();
		
		( (TikidsApp)activity.getApplication() ).setCurrentClass(null);
		
		Intent stopOffline = new Intent(activity,SendOffLineService.class);
		activity.stopService(stopOffline);
		
		DataCache.clearData();
		
		// The open check ensures close is called only on a database that is still open.
		if( CacheManager.getInstance().getReadableDatabase().isOpen() )
			CacheManager.getInstance().getReadableDatabase().close();
		
		CacheManager.getInstance().setUser(null);
	}

}
