package com.talrotec.tikids.activitys;

import android.os.Looper;
import android.os.Message;

import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.forum.LetterBean;
import com.talrotec.tikids.bean.forum.LetterGroupBean;
import com.talrotec.tikids.bean.forum.OffLineLetterBean;

final class SendLetterThread extends Thread
{
    final SendLetterClickListener listener;

    @Override
    public final void run()
    {
        Looper.prepare();
        LetterBean bean = new LetterBean();
        bean.content = listener.forum.replyEdit.getText().toString().trim();
        bean.isAnonymity = 1;
        int count;
        boolean sent = false;
        if (listener.forum.groupList == null)
        {
            count = 0;
        } else
        {
            count = listener.forum.groupList.size();
        }
        if (count > 1)
        {
            for (int i = 0; i < count; i++)
            {
                LetterGroupBean gBean = (LetterGroupBean)listener.forum.groupList.get(i);
                if (gBean.studentId.equals(listener.forum.student._id))
                {
                    bean.receiverId = gBean.userId;
                }
            }

            if (StringUtils.isBlank(bean.receiverId))
            {
                bean.receiverId = listener.forum.currentUserId;
            }
        } else
        {
            bean.receiverId = listener.forum.student.fdBaBaUserId;
        }
        if (CacheManager.getInstance().getNetworkType() == 0
                && (StringUtils.isNotBlank(bean.content) || StringUtils.isNotBlank(listener.forum.draftText)))
        {
            // offline: the letter, its text or its recording, is kept on the device
            OffLineLetterBean offLineBean = new OffLineLetterBean();
            offLineBean.receiverId = bean.receiverId;
            if (StringUtils.isNotBlank(bean.content))
            {
                offLineBean.content = bean.content;
            } else
            {
                offLineBean.voiceFilePath = listener.forum.draftText;
                offLineBean.duration = listener.forum.replyText;
            }
            offLineBean.saveToDB(Forum.getDatabase());
            Message msg = new Message();
            msg.what = 8;
            listener.forum.refreshHandler.sendMessage(msg);
        } else if (StringUtils.isNotBlank(bean.content))
        {
            // text message
            bean.content = (new StringBuilder("\u00010\u0001")).append(listener.forum.replyEdit.getText().toString().trim()).append("\u0001").toString();
            listener.forum.sendLetter(bean);
            sent = true;
            Message msg = new Message();
            msg.what = 4;
            listener.forum.refreshHandler.sendMessage(msg);
        } else
        {
            if (StringUtils.isNotBlank(listener.forum.draftText))
            {
                // voice message: upload the recording first
                String duration = listener.forum.draftText;
                Message msg = new Message();
                msg.what = 4;
                listener.forum.refreshHandler.sendMessage(msg);
                synchronized (SendLetterThread.class)
                {
                listener.forum.audioListener = listener.forum.voiceHelper.buildUploadTask(duration);
                if (listener.forum.audioListener == null)
                {
                    msg = new Message();
                    msg.what = 0;
                    listener.forum.refreshHandler.sendMessage(msg);
                    return;
                }
                bean.content = (new StringBuilder("\u00011\u0001")).append(listener.forum.audioListener.fileName).append("\u0001").append(listener.forum.audioListener.duration).toString();
                }
                listener.forum.currentUserId = bean.receiverId;
                listener.forum.sendLetter(bean);
                sent = true;
            } else
            {
                Message msg = new Message();
                msg.what = 1;
                listener.forum.refreshHandler.sendMessage(msg);
            }
        }
        if (sent)
        {
            // the reply comes on this thread's loop, which RefreshResponseTask quits once it is handled
            Looper.loop();
        }
        return;
    }

    SendLetterThread(SendLetterClickListener listener)
    {
        super();
        this.listener = listener;
    }
}
