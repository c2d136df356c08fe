/*
 * Network callback for one notification request, sent from NotificationUploadManager. When the
 * server replies, the notification is either deleted from the local database or moved on to its
 * file upload stage.
 */
package com.talrotec.tikids.upload.providers;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.NotificationBean;
import com.talrotec.tikids.utils.ThreadPool;
import com.talrotec.tikids.utils.upload.UploadTask;

final class NotificationSendTask extends NetTask
{
    final NotificationUploadManager owner;
    private final NotificationBean notification;

    NotificationSendTask(NotificationUploadManager NotificationUploadManager, IProtocalDisposeJSON IProtocalDisposeJSON, Object obj, NotificationBean notificationBean)
    {
        super(IProtocalDisposeJSON, obj);
    	owner = NotificationUploadManager;
        notification = notificationBean;
    }

    protected final void onResponse(NetTask NetTask, Object object)
    {
        // With no attached upload records, the reply finishes the work, so the local row is
        // deleted.
        if(notification.getUploadRecordBeans() == null || notification.getUploadRecordBeans().size() <= 0) {
        	notification.deleteById(CacheManager.getInstance().getWritableDatabase(), notification._id);
        }else{
        	ThreadPool.getInstance().execute(new UploadTask(notification, owner.handler));
        	// Setting isSended to 1 means the next upload() pass skips the request and goes
        	// straight to uploading the remaining files.
        	notification.isSended = 1;
        	notification.saveToDB(CacheManager.getInstance().getWritableDatabase());
        }
    }

}
