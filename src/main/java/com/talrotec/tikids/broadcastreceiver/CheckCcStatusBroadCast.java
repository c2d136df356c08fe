/*
 * Broadcast receiver that reads the videoId string extra from each received intent and passes it
 * to the registered CcStatusObserver; if no observer is set, the value is dropped.
 */
package com.talrotec.tikids.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 取得videoId监听
 */
public class CheckCcStatusBroadCast extends BroadcastReceiver {

    CcStatusObserver callback;

    public final void setCallback(CcStatusObserver callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra yields null when the extra is absent, and that null is forwarded as is.
        String videoId = intent.getStringExtra("videoId");
        if(callback!=null){
            this.callback.onVideoId(videoId);
        }
    }

}
