/*
 * Handles the confirm button of the summary dialog that RemindSaveClickListener shows. It adds the
 * shared identity fields to the editor's studentRemindMap, then hands the send or the offline save
 * to a new RemindSaveThread so that work stays off the UI thread.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.utils.ScreenUtils;

/**
 * 提示框确认按钮事件
 */
final class RemindConfirmClickListener implements View.OnClickListener {
    final RemindSaveClickListener parent;
    private final RemindBean remindBean;
    private final StringBuffer remindText;

    RemindConfirmClickListener(RemindSaveClickListener parent, RemindBean remindBean, StringBuffer remindText) {

        this.parent = parent;
        this.remindBean = remindBean;
        this.remindText = remindText;
    }

    @Override
    public final void onClick(View v) {
        // 生成uuid
        String uuid = ScreenUtils.generateUuid();
        // 学生id
        parent.editor.studentRemindMap.put("studentIds", parent.editor.getTitle());
        // 班级id
        parent.editor.studentRemindMap.put("classId", parent.editor.currentClass.fdUuId);
        parent.editor.studentRemindMap.put("stool", "");
        // 发布人id
        parent.editor.studentRemindMap.put("publisherId", ((User) CacheManager.getInstance().getUserBean()).fdUuId);
        // 模板类型
        parent.editor.studentRemindMap.put("templateType", ConstantUtils.situationTemplateSet);
        parent.editor.studentRemindMap.put("checkerFlag", ConstantUtils.situationSet);
        // 开启线程发送或离线保存
        new RemindSaveThread(this, remindBean, uuid, remindText).start();
    }

}
