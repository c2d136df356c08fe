/*
 * Goes through a list of moments and, for each one, either reports it as finished or queues an
 * UploadTask on the shared ThreadPool. Before any of that it attaches the owner's job listener to
 * each bean. A moment with a voice file first gets an upload task from the owner's transfer
 * client, and its content is rewritten to refer to the uploaded file name.
 */
package com.talrotec.tikids.upload.providers;

import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.utils.ThreadPool;
import com.talrotec.tikids.utils.upload.UploadTask;

import java.util.List;

////
/// 将日志列表中的待发送变成将要发送
//
final class MomentsUploadThread extends Thread
{
    final MomentUploadProvider owner;
    
    private final List moments;

    MomentsUploadThread(MomentUploadProvider MomentUploadProvider, List elist)
    {
        owner = MomentUploadProvider;
        moments = elist;
    }

    public final void run()
    {
        // A null list counts as empty, so run() does nothing.
        int count = moments == null ? 0 : moments.size();
        MomentsBean bean;
        for (int index = 0; index < count; index++)
        {
        	bean = (MomentsBean)moments.get(index);
        	bean.setUploadJobListener(owner.jobListener);
        	if(StringUtils.isNotBlank(bean.voiceFilePath))
        	{
        		// The task is kept in the owner's transferTask field, which the next voice moment
        		// in the loop overwrites.
        		owner.transferTask = owner.transferClient.buildUploadTask(bean.voiceFilePath);
	            if (owner.transferTask == null) { //语音上传任务创建失败
	            	// Status 2 marks the moment as failed, and the listener is told at once, so
	            	// nothing is queued for it.
	            	bean.sendResultStatus = 2;
	                bean.getUploadJobListener().uploadEnded(bean);
	            } else {
	                // Content becomes \001-separated fields: the marker 1 and then the file name.
	                // For example, the file name "a.amr" gives "\0011\001a.amr\001".
	                bean.content = (new StringBuilder("\001")).append(1).append("\001").append(owner.transferTask.fileName).append("\001").toString();
	                // Status 1 means the moment was already sent. It is reported as ended on this
	                // thread, while the non-voice branch below reports it through a
	                // MomentsEndedThread.
	                if (bean.getSendResultStatus() == 1)
	                    bean.getUploadJobListener().uploadEnded(bean);
	                else
	                    ThreadPool.getInstance().execute(new UploadTask(bean, owner.handler));
	            }
        	}else
        	{
        		if (bean.getSendResultStatus() == 1)
                {
                    MomentsEndedThread endedThread = new MomentsEndedThread(this, bean);
                    endedThread.start();
                } else
                {
                    UploadTask uploadtask = new UploadTask(bean, owner.handler);
                    ThreadPool.getInstance().execute(uploadtask);
               }
        	}
        }
    }
    
}
