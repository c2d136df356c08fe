/*
 * Sends each stored offline roll-call record to the server as its own attendance request. Records
 * are read in one query with opTime as the ordering argument, each is wrapped in a request map
 * with saveType 0, and each is sent through the activity as a RollbookSendTask.
 */
package com.talrotec.tikids.upload.providers;

import android.os.Handler;

import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.OffLineRollbookBean;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.net.AttendanceUploadRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RollbookUploadManager extends BaseUploadProvider
{
	Handler handler;
	IBaseActivity activity;

    public RollbookUploadManager(AbstractUploadManager AbstractUploadManager)
    {
        super(AbstractUploadManager);
    }

    public final void upload(IBaseActivity ibaseactivity, Handler handler)
    {
    	this.activity = ibaseactivity;
    	this.handler = handler;
    	
    	String s1 = null;
    	String[] as = null;
    	String s = "opTime";
    	OffLineRollbookBean rollbook1 = new OffLineRollbookBean();
        // Null selection and arguments pass no filter, so every stored record is sent on each
        // call.
        List<OffLineRollbookBean> rollbooks = rollbook1.queryAll(CacheManager.getInstance().getReadableDatabase(), s1, as, s);
        int i = (rollbooks == null ? 0 : rollbooks.size());
        OffLineRollbookBean offlineRollbookBean;
        Map<String, Object>params;
        for(int j = 0; j < i; j++)
        {
        	offlineRollbookBean = rollbooks.get(j);
	    	// A new single-item list is made for each record, so each request carries exactly one
	    	// record. The field is overwritten each time through the loop.
	    	pendingBeans = new ArrayList<OffLineRollbookBean>();
	    	pendingBeans.add(offlineRollbookBean);
	    	params = new HashMap<String, Object>();
	    	// Besides the one-item list under "beans", the map carries saveType 0 and the record's
	    	// own type.
	    	params.put("saveType", 0);
	    	params.put("beans", pendingBeans);
	    	params.put("type",offlineRollbookBean.type);
	    	RollbookSendTask task = new RollbookSendTask(this, new AttendanceUploadRequest(), params, offlineRollbookBean);
	    	activity.sendTask(task);
        }
    }

	/**
	 * After upload() returns, this holds only the list of the last record in the loop, or whatever
	 * it held before if there were no records.
	 */
	List<OffLineRollbookBean> pendingBeans;
}
