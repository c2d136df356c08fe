/*
 * Network task for the main screen whose onResponse is empty. Nothing on the screen changes when a
 * response arrives; the listener and action type are handed to NetTask unchanged.
 */
package com.talrotec.tikids.activitys;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class EmptyResponseTask extends NetTask {
    final MainActivity activity;
    
    EmptyResponseTask(MainActivity activity,
            IProtocalDisposeJSON networkListener, Object actionType) {
        super(networkListener, actionType);
        this.activity = activity;
    }
	
	@Override
	protected final void onResponse(NetTask task, Object success) {
	}
}
