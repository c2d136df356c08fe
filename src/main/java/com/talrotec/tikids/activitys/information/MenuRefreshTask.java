/*
 * Network task for the menu screen: on response it refreshes the activity's week labels, then
 * sends the menu date broadcast; the response object itself is not read.
 */
package com.talrotec.tikids.activitys.information;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class MenuRefreshTask extends NetTask {

    final MenuActivityNew activity;

    MenuRefreshTask(MenuActivityNew activity, IProtocalDisposeJSON paramIProtocalDisposeJSON,
                    Object paramObject) {
        super(paramIProtocalDisposeJSON, paramObject);
        this.activity = activity;
    }

    @Override
    protected void onResponse(NetTask paramNetTask, Object paramObject) {
        this.activity.refreshWeekLabels();
        MenuActivityNew.sendMenuDateBroadcast(this.activity);
    }
}
