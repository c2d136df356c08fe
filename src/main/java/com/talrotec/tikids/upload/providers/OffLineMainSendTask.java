/*
 * Network callback for one offline health report record. On success it deletes the record and
 * regroups the reminders it sent. On failure it marks the record unsent so the next pass picks it
 * up again.
 */
package com.talrotec.tikids.upload.providers;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.OffLineMainBean;
import com.talrotec.tikids.bean.information.RemindBean;

import java.util.ArrayList;
import java.util.List;

final class OffLineMainSendTask extends NetTask
{

    final OffLineMainUploadManager owner;
	private final OffLineMainBean bean;
	private final List remindBeans;


    OffLineMainSendTask(OffLineMainUploadManager offlinemainuploadmanager, IProtocalDisposeJSON obj, Object params, OffLineMainBean bean)
    {
        super(obj, params);
    	owner = offlinemainuploadmanager;
    	this.bean = bean;
    	// The owner's remindBeans is replaced on every buildParams call. A new list is taken here,
    	// when the task is built, so the reply updates this record's reminders and not those of a
    	// record built later.
    	this.remindBeans = offlinemainuploadmanager.remindBeans == null ? null : new ArrayList(offlinemainuploadmanager.remindBeans);
    }

    /**
     * Any result code other than 1 puts lIsSend back to 0 and saves it, which keeps the record in
     * the lIsSend=0 query that queryOffLineMainBeans uses.
     */
    protected final void onResopnseFinished(int i, Object obj)
    {
        if(1 != i)
        {
        	bean.lIsSend = 0;
        	bean.saveToDB(CacheManager.getInstance().getWritableDatabase());
        }
    }

    /**
     * Success deletes the record and moves each RemindBean captured for this record to lGroup 1, out
     * of the lGroup 0 query.
     */
    protected final void onResponse(NetTask nettask, Object obj)
    {
    	bean.deleteById(CacheManager.getInstance().getWritableDatabase(), bean._id);
        for (int i = (remindBeans == null ? 0 : remindBeans.size()) , j = 0; j < i; j++)
        {
            RemindBean remindbean = (RemindBean)remindBeans.get(j);
            remindbean.lGroup =1;
            remindbean.saveToDB(CacheManager.getInstance().getWritableDatabase());
        }
    }
}
