/*
 * Runs on its own thread after the user confirms. It completes the teacherMessage of both the
 * request and the reserved RemindBean. It then either submits the request through the host
 * activity or, when the network is reported disconnected, stores the reservedList as an
 * OffLineMainBean in the local database. Results reach the UI only as Message codes on the
 * editor's uiHandler: 0 when the voice upload returns null, 2 after an offline save, and 1 from
 * RemindSubmitTask after a successful submit. Everything is read through
 * confirmListener.parent.editor, the page it shares with the click listeners.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Looper;
import android.os.Message;

import com.framework.activity.IBaseActivity;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.information.OffLineMainBean;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.protocol.information.HealthReportRequest;

/**
 * 发送提醒或离线写入数据库的线程
 */
final class RemindSaveThread extends Thread {
    final RemindConfirmClickListener confirmListener;
    private final RemindBean remindBean;
    private final String uuid;
    private final StringBuffer remindText;

    RemindSaveThread(RemindConfirmClickListener confirmListener, RemindBean bean, String uuid, StringBuffer remindText) {

        this.confirmListener = confirmListener;
        this.remindBean = bean;
        this.uuid = uuid;
        this.remindText = remindText;
    }

    @Override
    public final void run() {
        // Gives this worker thread a message queue. After a send, Looper.loop() at the end runs
        // until the replies have been handled (RemindSubmitTask and RemindSummaryTask quit it).
        // An offline save, and the early return when no voice is found, skip the loop.
        Looper.prepare();
        // Set only after the submit task is handed over, since only then will replies arrive that
        // quit the loop.
        boolean sent = false;
        // 获取老师留言的文字
        String message = confirmListener.parent.editor.teacherMsgEditText.getText().toString().trim();
        // 判断当前是否无网状态
        if (!TikidsApp.getInstance().isNetworkDisconnected()) {
            // 判断语音
            if (StringUtils.isNotBlank(confirmListener.parent.editor.voiceText)) {
                // The voice file is uploaded here, off the UI thread. If that fails (null), the UI
                // gets what=0, the teacher message is cleared, and nothing is sent.
                confirmListener.parent.editor.voiceButtonView = confirmListener.parent.editor.audioHelper.buildUploadTask(confirmListener.parent.editor.voiceText);
                if (confirmListener.parent.editor.voiceButtonView == null) {
                    Message msg = new Message();
                    msg.what = 0;
                    confirmListener.parent.editor.uiHandler.sendMessage(msg);
                    confirmListener.parent.editor.studentRemindMap.put("teacherMessage", "");
                    if (confirmListener.parent.editor.reservedList.get(0) != null) {
                        confirmListener.parent.editor.reservedList.get(0).teacherMessage = "";
                    }
                    return;
                }
                // Voice form of teacherMessage: character-code-1 separators around the flag "1",
                // the uploaded fileName and the duration. The reserved bean carries the same
                // value, with voiceFilePath and duration left empty; those two are filled only on
                // the offline path.
                confirmListener.parent.editor.studentRemindMap.put("teacherMessage", "\1" + "1" + "\1" + confirmListener.parent.editor.voiceButtonView.fileName + "\1" + confirmListener.parent.editor.voiceButtonView.duration);
                if (confirmListener.parent.editor.reservedList.get(0) != null) {
                    confirmListener.parent.editor.reservedList.get(0).voiceFilePath = "";
                    confirmListener.parent.editor.reservedList.get(0).duration = "";
                    confirmListener.parent.editor.reservedList.get(0).teacherMessage = "\1" + "1" + "\1" + confirmListener.parent.editor.voiceButtonView.fileName + "\1" + confirmListener.parent.editor.voiceButtonView.duration;
                }

            } else {
                // Text form: the flag "0", the trimmed message and a closing separator. With
                // neither voice nor text, teacherMessage keeps whatever studentRemindMap already
                // held.
                if (StringUtils.isNotBlank(message)) {
                    confirmListener.parent.editor.studentRemindMap.put("teacherMessage", "\1" + "0" + "\1" + message + "\1");
                    if (confirmListener.parent.editor.reservedList.get(0) != null) {
                        confirmListener.parent.editor.reservedList.get(0).voiceFilePath = "";
                        confirmListener.parent.editor.reservedList.get(0).duration = "";
                        confirmListener.parent.editor.reservedList.get(0).teacherMessage = "\1" + "0" + "\1" + message + "\1";

                    }
                }
            }

            // The request carries the whole studentRemindMap as its parameters, and remindText
            // travels with it so it can be cleared on success.
            HealthReportRequest req = new HealthReportRequest();
            RemindSubmitTask task = new RemindSubmitTask(this, req, confirmListener.parent.editor.studentRemindMap, remindText);
            ((IBaseActivity) confirmListener.parent.editor.getHostActivity()).sendTask(task);
            sent = true;
        } else {
            // Offline, the voice stays local: the bean keeps voiceText as voiceFilePath and
            // editor.filePath as duration, and teacherMessage is not set.
            if (StringUtils.isNotBlank(confirmListener.parent.editor.voiceText)) {
                if (confirmListener.parent.editor.reservedList.get(0) != null) {
                    confirmListener.parent.editor.reservedList.get(0).voiceFilePath = confirmListener.parent.editor.voiceText;
                    confirmListener.parent.editor.reservedList.get(0).duration = confirmListener.parent.editor.filePath;
                }
            } else {
                if (StringUtils.isNotBlank(message)) {
                    if (confirmListener.parent.editor.reservedList.get(0) != null) {
                        confirmListener.parent.editor.reservedList.get(0).voiceFilePath = "";
                        confirmListener.parent.editor.reservedList.get(0).duration = "";
                        // remindBean is the object RemindSaveClickListener put into reservedList,
                        // so this value reaches the saved record.
                        remindBean.teacherMessage = "\1" + "0" + "\1" + message + "\1";
                    }
                }
            }
            // The offline record groups the reservedList under the student id title, with this
            // send's uuid as its actionDate.
            OffLineMainBean main = new OffLineMainBean(0);
            main.objUsers = confirmListener.parent.editor.getTitle();
            main.actionDate = uuid;
            main.setOffLineSubBeans(confirmListener.parent.editor.reservedList);
            main.saveToDB();
            Message msg = new Message();
            msg.what = 2;
            confirmListener.parent.editor.uiHandler.sendMessage(msg);
            // This is the same close rule RemindSubmitTask applies after an online submit.
            if (confirmListener.parent.editor.dataLoaded)
                confirmListener.parent.editor.activity.finish();
        }
        if (sent)
            Looper.loop();
    }
}
