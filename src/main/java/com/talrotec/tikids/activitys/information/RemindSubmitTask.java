/*
 * Handles the reply to the reminder submit. It marks the reserved reminders through
 * RemindSendPage.markRemindsGrouped, clears the dialog text and tells the UI with what=1. It then
 * chains a RemindSummaryTask for today's records of the current class. The summarySent flag
 * decides which of the two tasks ends the save thread's Looper.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Message;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.protocol.information.RemindHistoryRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 提交成功后的处理
 */
final class RemindSubmitTask extends NetTask {
    final RemindSaveThread saveThread;
    private final StringBuffer remindText;
    /**
     * Stays false unless onResponse ran; once it is true, ending the loop is left to
     * RemindSummaryTask.
     */
    private boolean summarySent;

    RemindSubmitTask(RemindSaveThread saveThread, IProtocalDisposeJSON protocal, Object params, StringBuffer remindText) {

        super(protocal, params);
        this.saveThread = saveThread;
        this.remindText = remindText;
    }

    @Override
    protected final void onResponse(NetTask task, Object o) {
        RemindSendPage.markRemindsGrouped(saveThread.confirmListener.parent.editor.reservedList);
        remindText.setLength(0);
        // 提交后效果
        Message msg = new Message();
        msg.what = 1;
        saveThread.confirmListener.parent.editor.uiHandler.sendMessage(msg);
        Date date = new Date();
        // Summary parameters: today's date as yyyy-MM-dd, the template set, the class id and name,
        // and the user's school id.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dateFormat.format(date);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("currentdate", currentDate);
        hashMap.put("templetype", ConstantUtils.situationTemplateSet);
        hashMap.put("classId", saveThread.confirmListener.parent.editor.currentClass.fdUuId);
        hashMap.put("className", saveThread.confirmListener.parent.editor.currentClass.fdClassName);
        hashMap.put("schoolId", ((User) CacheManager.getInstance().getUserBean()).schoolId);
        RemindHistoryRequest request = new RemindHistoryRequest();
        RemindSummaryTask task2 = new RemindSummaryTask(this, request, hashMap);
        saveThread.confirmListener.parent.editor.activity.sendTask(task2, true);
        summarySent = true;

        // Finishing the activity here does not end the worker loop, which waits for the summary
        // reply.
        if (saveThread.confirmListener.parent.editor.dataLoaded)
            saveThread.confirmListener.parent.editor.activity.finish();
    }

    @Override
    protected void onResopnseFinished(int code, Object packObj) {
        // without the summary request nothing more comes to the save thread, so its loop ends here
        if (!summarySent)
            quitWorkerLooper();
    }
}
