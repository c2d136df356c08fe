/*
 * Reacts to network changes by storing the current network type in CacheManager and then either
 * tearing down or restarting the server session. On disconnect it stops the session-keeping and
 * auto-update services and marks the user offline. On reconnect it starts a session if the user is
 * offline or has been idle too long. It also serves as the IBaseActivity for that session request,
 * so a response-code error marks the user offline again. Every received broadcast ends by sending
 * user_online_status_changed.
 */
package com.talrotec.tikids.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.framework.activity.IBaseActivity;
import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.framework.utils.NetworkMonitor;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.service.AutoUpdateService;
import com.talrotec.tikids.service.HoldSessionService;

public class NetworkBroadcast extends BroadcastReceiver implements IBaseActivity {

    static long disconnectedAt = 0;
    @Override
    public void handleResopnseCodeErr(int resultCode, String msg) {
        // Setting the user status to 0 makes the next connectivity broadcast call startSession
        // again, however little time has passed.
        CacheManager.getInstance().setUserNetStatus(0);
    }

    @Override
    public void handleResopnseFinished(int id, Object _o) {

    }

    @Override
    public void hideProcess(NetTask task) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int isCurrentNetWorkOn = NetworkMonitor.getSelfNetworkType(context);
        // Example: reconnecting 10 minutes after the last activity gives 600000, which is below
        // 1500000, so a session starts only if the user status is 0.
        long mil = System.currentTimeMillis() - HoldSessionService.lastActiveTime;
        CacheManager.getInstance().setNetworkType(isCurrentNetWorkOn);
        //断网了
        if (isCurrentNetWorkOn == 0) {
            disconnectedAt = System.currentTimeMillis();
            //关闭保持session的service
            context.stopService(new Intent(context,HoldSessionService.class));
            //关闭autoupdateservice
            context.stopService(new Intent(context,AutoUpdateService.class));
            CacheManager.getInstance().setUserNetStatus(0);
            TikidsApp.sessionRequesting = false;
        } else {
            //距最后活动时间超过25分钟，或用户处于离线状态时，重新建立session
            if (mil >= 1500000 || CacheManager.getInstance().getUserNetStatus() == 0) {
                TikidsApp.getInstance().startSession(this);
                disconnectedAt = 0;
            }
        }
        Intent broadIntent = new Intent();
        broadIntent.setAction("user_online_status_changed");
        context.sendBroadcast(broadIntent);
    }

    @Override
    public void sendTask(NetTask netTask) {
        this.sendTask(netTask, false);
    }

    @Override
    public void sendTask(NetTask netTask, boolean showPorcess) {
        // The progress flag is ignored, and the task reports back to this receiver.
        netTask.setContext(this);
        netTask.send();
    }
}
