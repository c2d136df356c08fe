/*
 * Resends notifications that are stored locally. Each row is loaded along with its attached file
 * records. A row that was never sent goes out as a NotificationSendTask through the activity, and
 * that task decides what happens after the reply. A row that was already sent is deleted if it has
 * no files left; otherwise its file upload is queued on the ThreadPool with the given handler.
 */
package com.talrotec.tikids.upload.providers;

import android.os.Handler;

import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.information.NotificationBean;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.protocol.information.NotificationRequest;
import com.talrotec.tikids.utils.ThreadPool;
import com.talrotec.tikids.utils.upload.UploadTask;

import java.util.List;

public final class NotificationUploadManager extends BaseUploadProvider
{
	Handler handler;
	IBaseActivity activity;

    public NotificationUploadManager(AbstractUploadManager AbstractUploadManager)
    {
        super(AbstractUploadManager);
    }

    public final void upload(IBaseActivity ibaseactivity, Handler handler)
    {
    	// These are stored on the manager because NotificationSendTask later reads owner.handler
    	// when it queues the file upload.
    	this.activity = ibaseactivity;
    	this.handler = handler;
    	
    	String s1 = null;
    	String[] as = null;
    	String s = "lCreateDate";
    	NotificationBean notification1 = new NotificationBean();
        // The selection and its arguments are null, so no row filter is passed.
        List<NotificationBean> notifications = notification1.queryAll(CacheManager.getInstance().getReadableDatabase(), s1, as, s);
        int i = (notifications == null ? 0 : notifications.size());
        NotificationBean b;
        for(int j = 0; j < i; j++)
        {
        	b = notifications.get(j);
        	// The file records are those whose qParentId equals this notification's _id. They are
        	// what both this loop and NotificationSendTask check to see whether any files remain.
        	b.setUploadFiles(new UploadRecordBean().queryAll(CacheManager.getInstance().getReadableDatabase(), "qParentId = ?", new String[]{b._id}));
        	if(b.isSended == 0)//如果状态是待发送状态
        	{
        		// The bean is passed both as the request parameters and as the task's
        		// notification.
        		NotificationSendTask task = new NotificationSendTask(this, new NotificationRequest(), b, b);
        		activity.sendTask(task);
        	}else
        	{
	            if(b.getUploadRecordBeans() == null || b.getUploadRecordBeans().size() <= 0) {
	            	b.deleteById(CacheManager.getInstance().getWritableDatabase(), b._id);
	            }else{
	            	ThreadPool.getInstance().execute(new UploadTask(b, handler));
	            }
        	}
        }
        
    }
}
