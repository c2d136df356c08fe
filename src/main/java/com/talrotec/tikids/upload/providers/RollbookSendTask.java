package com.talrotec.tikids.upload.providers;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.OffLineRollbookBean;

final class RollbookSendTask extends NetTask
{
    final RollbookUploadManager owner;
    private final OffLineRollbookBean bean;


    RollbookSendTask(RollbookUploadManager rollbookUploadManager, IProtocalDisposeJSON obj, Object params, OffLineRollbookBean bean)
    {
        super(obj, params);
    	owner = rollbookUploadManager;
    	this.bean = bean;
    }

    /**
     * The record is deleted on reply so the next pass won't resend it. The owner's pendingBeans
     * stays as it is: it is the list of the record sent last, which may not have gone out yet.
     */
    protected final void onResponse(NetTask nettask, Object obj)
    {
    	bean.deleteById(CacheManager.getInstance().getWritableDatabase(), bean._id);
    }
}
