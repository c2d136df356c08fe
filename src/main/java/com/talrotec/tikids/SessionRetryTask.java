/*
 * Login request that restarts a session. On a response it stores the login and restarts the
 * session-keeping and offline-sending services. It then resends the task that met the invalid
 * session, sets the user net status and broadcasts user_online_status_changed. TikidsApp sets
 * sessionRequesting before sending, and any result code other than 1 clears it so that a later
 * login can start.
 */
package com.talrotec.tikids;

import android.content.Intent;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.service.HoldSessionService;
import com.talrotec.tikids.service.SendOffLineService;

final class SessionRetryTask extends NetTask {
    final TikidsApp app;
    private final NetTask retryTask;
    SessionRetryTask(TikidsApp instance, IProtocalDisposeJSON reqSession,
            Object param, NetTask task) {
        super(reqSession, param);
        app = instance;
        retryTask = task;
    }

    @Override
    protected final void onResopnseFinished(int resultCode, Object result) {
        if (resultCode != 1) {
            TikidsApp.sessionRequesting = false;
        }
    }

    @Override
    protected final void onResponse(NetTask task, Object result) {
        // After success the flag stays true, so further startSession calls do nothing until
        // SessionInvalidListener clears it.
        TikidsApp.sessionRequesting = true;
        final User userInfo = (User) result;
        // 保存登录信息
        app.saveUserLogin(userInfo);
        Intent intent = new Intent(app, HoldSessionService.class);
        app.startService(intent);
        // 登录成功,开始发送离线数据
        Intent intent1 = new Intent(app, SendOffLineService.class);
        // Stopped before starting, so an instance that is already running is ended before the new
        // start.
        app.stopService(intent1);
        app.startService(intent1);
        if (retryTask != null) {
            // retryTask is null when the login came from startSession; otherwise the task that
            // failed on the old session is sent again after the new login.
            retryTask.reSend();
        }

        CacheManager.getInstance().setUserNetStatus(1);
        Intent backIntent = new Intent();
        backIntent.setAction("user_online_status_changed");
        app.sendBroadcast(backIntent);
    }
}
