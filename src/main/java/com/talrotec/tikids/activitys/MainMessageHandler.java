/*
 * Message handler for the main screen. Message 1 refreshes the date label. Message 3 updates the
 * letter badge and vibrates only when the count is non-zero. Message 4 sends the common request.
 * Every message, handled or not, is also passed to the base handler.
 */
package com.talrotec.tikids.activitys;

import android.os.Handler;
import android.os.Message;

import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.utils.AppUtils;

final class MainMessageHandler extends Handler {
	final MainActivity activity;
	
	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void handleMessage(Message msg) {
    	switch (msg.what){
    	case 1:
    		activity.dateView.setText(AppUtils.getLocalizedDate());
    		break;
    	case 3:
    		activity.letterRadio.setNumber(ConstantUtils.LETTERGROUPCOUNT);
			if(ConstantUtils.LETTERGROUPCOUNT!=0){
				activity.vibrateAlert();
			}
			break;
	    case 4:
			MainActivity.sendCommonRequest(activity);
			break;
    	}
		super.handleMessage(msg);
    }
}
