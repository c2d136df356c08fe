/*
 * Turns the send page's current selections into one reminder. It checks that students and some
 * content are chosen, rewrites the editor's remindedStudents map and encodes each category as
 * '@'/'&'-separated strings. Each string goes both into studentRemindMap, which becomes the
 * request parameters, and into a RemindBean kept as the only entry of a new reservedList. In the
 * same pass it builds readable text for a grid dialog whose confirm button is a
 * RemindConfirmClickListener, so nothing leaves the page until the user confirms. All the state it
 * touches lives on the RemindSendPage passed in, and the later listener, thread and tasks reach
 * that page through their parent chain.
 */
package com.talrotec.tikids.activitys.information;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.bean.information.RemindItemBean;
import com.talrotec.tikids.uiutils.AlertDialogUtils;
import com.talrotec.tikids.utils.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 发送按钮事件
 */
final class RemindSaveClickListener implements View.OnClickListener {
    /**
     * Shared page state: RemindConfirmClickListener, RemindSaveThread and both tasks read and
     * write the same fields through this reference.
     */
    final RemindSendPage editor;

    RemindSaveClickListener(RemindSendPage parent) {
        this.editor = parent;
    }

    @Override
    public final void onClick(View v) {
        // The send flow runs only when no popup is recorded. An outside-touchable popup is just
        // forgotten by this click, and any other popup makes the click do nothing.
        if (editor.popupWindow != null && editor.popupWindow.isOutsideTouchable()) {
            editor.popupWindow = null;
        } else if (editor.popupWindow == null) {

            // Keys 6 and 7 are rebuilt further down from the mood items and the teacher message,
            // so entries left from an earlier click are dropped first; key 9 is dropped as well.
            if (editor.remindedStudents.containsKey(6)) {
                editor.remindedStudents.remove(6);
            }
            if (editor.remindedStudents.containsKey(7)) {
                editor.remindedStudents.remove(7);
            }
            // Defaults of three empty time@content@remark slots joined by '&', the same shape the
            // key 4 and key 5 branches fill. This keeps both fields present even when no
            // temperature or medication item is chosen.
            editor.studentRemindMap.put("temperature", "@@&@@&@@");
            editor.studentRemindMap.put("medication", "@@&@@&@@");
            if (editor.remindedStudents.containsKey(9)) {
                editor.remindedStudents.remove(9);
            }
            if (editor.remindedStudents.containsKey(7)) {
                editor.remindedStudents.remove(7);
            }
            // Builds id plus comma for each selected student, e.g. ids a and b give "a,b,"; only a
            // RemindActivity host takes this string as the title.
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < editor.remindSelection.size(); i++) {
                Student s = editor.remindSelection.get(i);
                str.append(s._id);
                str.append(",");
            }

            if (editor.activity instanceof RemindActivity) {
                editor.setTitle(str.toString());
            } else if (editor.activity instanceof MygradesNewRemindNorm) {
                // A MygradesNewRemindNorm host keeps its earlier title, and a blank one is
                // replaced by "" before the split and the checks below.
                if (StringUtils.isBlank(editor.getTitle())) {
                    editor.setTitle("");
                }
            }
            // radioSb concatenates every radio value; it is only tested for blankness, to tell
            // whether any diet option was picked.
            Set<Integer> set = editor.toSortedMap(editor.radioIdToValue).keySet();
            StringBuffer radioSb = new StringBuffer();
            for (int id : set) {
                radioSb.append(editor.radioIdToValue.get(id));
            }
            // String.split drops trailing empty strings, so "a,b," gives [a, b].
            String[] stringarr = editor.getTitle().split(",");

            // 判断学生是否选择
            if (StringUtils.isBlank(editor.getTitle())) {
                new CustomToast(editor.getHostActivity()).show(editor.activity.getResources().getString(R.string.alertdialog_text_selectedstudent));
                return;
            }

            // 判断所发的内容是否为空
            if (editor.remindedStudents.isEmpty()
                    && StringUtils.isBlank(radioSb.toString())
                    && StringUtils.isBlank(editor.yichangEditText.getText().toString().trim())
                    && StringUtils.isBlank(editor.teacherMsgEditText.getText().toString().trim())
                    && StringUtils.isBlank(editor.voiceText)) {
                // Reached only when there is no category item, no diet choice, no yichangEditText
                // text, no teacher text and no voice. Items under keys 12 and 13 still count as
                // content, because only keys 6, 7 and 9 were removed above.
                new CustomToast(editor.getHostActivity()).show(editor.activity.getResources().getString(R.string.jrgk_namenull));
                return;
            } else {
                // Re-joins the title ids into studentIdBuffer, each followed by a comma, e.g.
                // "a,b,".
                for (int i = 0; i < stringarr.length; i++) {
                    editor.studentIdBuffer.append(stringarr[i]);
                    editor.studentIdBuffer.append(",");
                }
            }

            // 判断是否输入文本
            if (!editor.fuyaoEditText.getText().toString().trim().equals("")
                    && editor.remindedStudents.containsKey(5)) {
                // Items 5 and 3 take their remark from fuyaoEditText and toiletEditText as trimmed
                // text, or "" when that text is blank; nothing changes when the item is absent.
                editor.remindedStudents.get(5).remark = editor.fuyaoEditText.getText().toString().trim();
            } else if (editor.fuyaoEditText.getText().toString().trim().equals("")
                    && editor.remindedStudents.containsKey(5)) {
                editor.remindedStudents.get(5).remark = "";
            }
            if (!editor.toiletEditText.getText().toString().trim().equals("")
                    && editor.remindedStudents.containsKey(3)) {
                editor.remindedStudents.get(3).remark = editor.toiletEditText.getText().toString().trim();
            } else if (editor.toiletEditText.getText().toString().trim().equals("")
                    && editor.remindedStudents.containsKey(3)) {
                editor.remindedStudents.get(3).remark = "";
            }
            // Key 7 feeds only the dialog text. Typed text wins over a voice note, a voice note
            // shows the R.string.remind_send_teacher_voice placeholder, and with neither the entry
            // is removed; the teacherMessage parameter is set later by RemindSaveThread.
            if (!editor.teacherMsgEditText.getText().toString().trim().equals("")) {
                RemindItemBean bean = new RemindItemBean();
                bean.time = AppUtils.getCurrentShortTime();
                bean.type = 7;
                bean.remark = editor.teacherMsgEditText.getText().toString().trim();
                editor.remindedStudents.put(7, bean);
            } else if (StringUtils.isNotBlank(editor.voiceText)) {
                RemindItemBean bean = new RemindItemBean();
                bean.type = 7;
                bean.remark = editor.activity.getResources().getString(R.string.remind_send_teacher_voice);
                editor.remindedStudents.put(7, bean);
            } else {
                if (editor.remindedStudents.containsKey(7)) {
                    editor.remindedStudents.remove(7);
                }
            }
            StringBuffer sb = new StringBuffer();
            // The mood items under keys 12 and 13 and a new type 6 item from yichangEditText are
            // gathered into moodResult in that order. Key 6 then holds only the first of them as a
            // marker, because the key 6 steps below read moodResult itself.
            RemindItemBean mood = editor.remindedStudents.get(12);
            RemindItemBean moodText = editor.remindedStudents.get(13);
            RemindItemBean bean = null;
            if (!editor.yichangEditText.getText().toString().trim().equals("")) {
                // Its content is R.string.advanced_yin5_key, which the key 6 text step uses to
                // show the raw remark instead of a label.
                bean = new RemindItemBean();
                bean.content = editor.activity.getResources().getString(R.string.advanced_yin5_key);
                bean.type = 6;
                bean.time = AppUtils.getCurrentShortTime();
                bean.remark = editor.yichangEditText.getText().toString().trim();
            }
            List<RemindItemBean> moodResult = new ArrayList<RemindItemBean>();
            if (mood != null) {
                moodResult.add(mood);
            }
            if (moodText != null) {
                moodResult.add(moodText);
            }
            if (bean != null) {
                moodResult.add(bean);
            }
            // When none of the three is present, key 6 stays absent and no moodHealth is written
            // on this click.
            if (moodResult.size() > 0) {
                editor.remindedStudents.put(6, moodResult.get(0));
            }

            sb.setLength(0);
            CacheManager.getInstance().getWritableDatabase();
            Set<Integer> keys = editor.remindedStudents.keySet();
            StringBuffer messageBuffers = new StringBuffer();
            StringBuffer dietBuffer = new StringBuffer();
            StringBuffer dietBuffer1 = new StringBuffer();
            // The diet header goes into the dialog text only when some radio value is non-blank.
            if (StringUtils.isNotBlank(radioSb.toString())) {
                dietBuffer.append(editor.activity.getResources().getString(R.string.yinshi));
                dietBuffer.append(":");
                dietBuffer.append("\t");
            }

            Set<Integer> setdiet = editor.toSortedMap(editor.radioIdToValue).keySet();
            // remindBean mirrors the request parameters for the offline store; its _id is the
            // current local time formatted as yyyy-MM-dd HH:mm:ss.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String now = format.format(new Date(System.currentTimeMillis()));
            // A fresh reservedList that holds only this bean. RemindSaveThread reads its first
            // element, and RemindSubmitTask passes the list to markRemindsGrouped.
            editor.reservedList = new ArrayList<RemindBean>();
            RemindBean remindBean = new RemindBean();
            remindBean._id = now;
            remindBean.lStudentId = editor.getTitle();
            remindBean.classId = editor.currentClass.fdUuId;
            remindBean.stool = "";
            remindBean.publisherId = ((User) CacheManager.getInstance().getUserBean()).fdUuId;
            remindBean.templateType = ConstantUtils.situationTemplateSet;
            remindBean.checkerFlag = ConstantUtils.situationSet;
            // Each radio value is split on '@', and only its second and third fields are used. For
            // a value "x@A@B" the dialog gets the labels of A and B followed by ",", and the diet
            // parameter gets "<time>@A@B&". A blank value adds the empty slot "@@&", so there is
            // one slot per radio id.
            for (int diet : setdiet) {
                String vul = editor.radioIdToValue.get(diet);
                if (StringUtils.isNotBlank(vul)) {
                    String[] arr = vul.split("@");
                    dietBuffer.append(editor.optionLabels.get(arr[1]));
                    dietBuffer.append(" ");
                    dietBuffer.append(editor.optionLabels.get(arr[2]));
                    dietBuffer.append(",");

                    dietBuffer1.append(AppUtils.getCurrentShortTime());
                    dietBuffer1.append("@");
                    dietBuffer1.append(arr[1]);
                    dietBuffer1.append("@");
                    dietBuffer1.append(arr[2]);
                    dietBuffer1.append("&");

                } else {
                    dietBuffer1.append("@");
                    dietBuffer1.append("@");
                    dietBuffer1.append("&");
                }
            }

            // Drops the trailing ',' of the last diet entry; every non-blank value ends with one,
            // and a non-blank radioSb guarantees there is at least one.
            if (StringUtils.isNotBlank(radioSb.toString())) {
                dietBuffer.delete(dietBuffer.length() - 1, dietBuffer.length());
                dietBuffer.append("\n");
            }
            // Drops the trailing '&'; this needs at least one radio id, since each id adds exactly
            // one '&'.
            dietBuffer1.delete(dietBuffer1.length() - 1, dietBuffer1.length());
            editor.studentRemindMap.put("diet", dietBuffer1.toString());
            remindBean.diet = dietBuffer1.toString();
            // Per-category encoding: keys 1 and 2 give time@remark, and key 3 gives
            // time@content@remark.
            for (int i : keys) {
                if (i == 1) {
                    RemindItemBean stu = editor.remindedStudents.get(i);
                    StringBuffer strbuffer1 = new StringBuffer();
                    strbuffer1.append(stu.time);
                    strbuffer1.append("@");
                    strbuffer1.append(stu.remark);
                    // For each category below, studentRemindMap and remindBean get the same
                    // string, so the online request and the offline record match.
                    editor.studentRemindMap.put("drinkWater", strbuffer1.toString());
                    remindBean.drinkWater = strbuffer1.toString();
                }

                if (i == 2) {
                    RemindItemBean stu = editor.remindedStudents.get(i);
                    StringBuffer strbuffer2 = new StringBuffer();
                    strbuffer2.append(stu.time);
                    strbuffer2.append("@");
                    strbuffer2.append(stu.remark);
                    editor.studentRemindMap.put("sleep", strbuffer2.toString());
                    remindBean.sleep = strbuffer2.toString();
                }
                if (i == 3) {
                    RemindItemBean stu = editor.remindedStudents.get(i);
                    StringBuffer strbuffer3 = new StringBuffer();
                    strbuffer3.append(stu.time);
                    strbuffer3.append("@");
                    strbuffer3.append(stu.content);
                    strbuffer3.append("@");
                    strbuffer3.append(stu.remark);
                    editor.studentRemindMap.put("toilet", strbuffer3.toString());
                    remindBean.toilet = strbuffer3.toString();
                }
                // Temperature fills one of three '&'-joined slots, chosen by content:
                // R.string.tiwen_zao_key fills the first, R.string.tiwen_zhong_key the second, and
                // anything else the third. For example, the second case gives
                // "@@&time@content@remark&@@".
                if (i == 4) {
                    RemindItemBean temperture = editor.remindedStudents.get(i);
                    StringBuffer strbuffer4 = new StringBuffer();

                    if (editor.activity.getResources().getString(R.string.tiwen_zao_key).equals(temperture.content)) {
                        strbuffer4.append(temperture.time);
                        strbuffer4.append("@");
                        strbuffer4.append(temperture.content);
                        strbuffer4.append("@");
                        strbuffer4.append(temperture.remark);
                        strbuffer4.append("&");

                        strbuffer4.append("@");
                        strbuffer4.append("@");
                        strbuffer4.append("&");

                        strbuffer4.append("@");
                        strbuffer4.append("@");

                        editor.studentRemindMap.put("temperature", strbuffer4.toString());
                        remindBean.temperature = strbuffer4.toString();
                    } else if (editor.activity.getResources().getString(R.string.tiwen_zhong_key).equals(temperture.content)) {
                        strbuffer4.append("@");
                        strbuffer4.append("@");
                        strbuffer4.append("&");

                        strbuffer4.append(temperture.time);
                        strbuffer4.append("@");
                        strbuffer4.append(temperture.content);
                        strbuffer4.append("@");
                        strbuffer4.append(temperture.remark);
                        strbuffer4.append("&");

                        strbuffer4.append("@");
                        strbuffer4.append("@");
                        editor.studentRemindMap.put("temperature", strbuffer4.toString());
                        remindBean.temperature = strbuffer4.toString();
                    } else {
                        strbuffer4.append("@");
                        strbuffer4.append("@");
                        strbuffer4.append("&");

                        strbuffer4.append("@");
                        strbuffer4.append("@");
                        strbuffer4.append("&");

                        strbuffer4.append(temperture.time);
                        strbuffer4.append("@");
                        strbuffer4.append(temperture.content);
                        strbuffer4.append("@");
                        strbuffer4.append(temperture.remark);
                        editor.studentRemindMap.put("temperature", strbuffer4.toString());
                        remindBean.temperature = strbuffer4.toString();
                    }
                }

                // Medication uses the same three-slot layout, keyed by R.string.fuyao_zao_key and
                // R.string.fuyao_zhong_key, but takes its remark from fuyaoEditText untrimmed.
                if (i == 5) {
                    RemindItemBean medication = editor.remindedStudents.get(i);
                    StringBuffer strbuffer5 = new StringBuffer();
                    if (editor.activity.getResources().getString(R.string.fuyao_zao_key).equals(medication.content)) {
                        strbuffer5.append(medication.time);
                        strbuffer5.append("@");
                        strbuffer5.append(medication.content);
                        strbuffer5.append("@");
                        strbuffer5.append(editor.fuyaoEditText.getText().toString());
                        strbuffer5.append("&");

                        strbuffer5.append("@");
                        strbuffer5.append("@");
                        strbuffer5.append("&");

                        strbuffer5.append("@");
                        strbuffer5.append("@");

                        editor.studentRemindMap.put("medication", strbuffer5.toString());
                        remindBean.medication = strbuffer5.toString();
                    } else if (editor.activity.getResources().getString(R.string.fuyao_zhong_key).equals(medication.content)) {
                        strbuffer5.append("@");
                        strbuffer5.append("@");
                        strbuffer5.append("&");

                        strbuffer5.append(medication.time);
                        strbuffer5.append("@");
                        strbuffer5.append(medication.content);
                        strbuffer5.append("@");
                        strbuffer5.append(editor.fuyaoEditText.getText().toString());
                        strbuffer5.append("&");

                        strbuffer5.append("@");
                        strbuffer5.append("@");
                        editor.studentRemindMap.put("medication", strbuffer5.toString());
                        remindBean.medication = strbuffer5.toString();
                    } else {
                        strbuffer5.append("@");
                        strbuffer5.append("@");
                        strbuffer5.append("&");

                        strbuffer5.append("@");
                        strbuffer5.append("@");
                        strbuffer5.append("&");

                        strbuffer5.append(medication.time);
                        strbuffer5.append("@");
                        strbuffer5.append(medication.content);
                        strbuffer5.append("@");
                        strbuffer5.append(editor.fuyaoEditText.getText().toString());
                        editor.studentRemindMap.put("medication", strbuffer5.toString());
                        remindBean.medication = strbuffer5.toString();
                    }
                }
                // Each moodResult item is written as time@content@remark followed by '&', so the
                // whole string ends with '&'.
                if (i == 6) {
                    StringBuffer strbuffer6 = new StringBuffer();
                    for (int j = 0, k = moodResult.size(); j < k; j++) {
                        if (moodResult.get(j).content.equals(editor.activity.getResources().getString(R.string.advanced_yin5_key))) {
                            strbuffer6.append(moodResult.get(j).time);
                            strbuffer6.append("@");
                            strbuffer6.append(moodResult.get(j).content);
                            strbuffer6.append("@");
                            strbuffer6.append(moodResult.get(j).remark);
                            strbuffer6.append("&");
                        } else {
                            strbuffer6.append(moodResult.get(j).time);
                            strbuffer6.append("@");
                            strbuffer6.append(moodResult.get(j).content);
                            strbuffer6.append("@");
                            strbuffer6.append(moodResult.get(j).remark);
                            strbuffer6.append("&");
                        }
                    }
                    editor.studentRemindMap.put("moodHealth", strbuffer6.toString());
                    remindBean.moodHealth = strbuffer6.toString();
                }

                // Dialog text: keys 12 and 13 are skipped because their items appear under key 6.
                // Keys 0 to 7 get the matching situationNames name and other keys get none, then '
                // : ' and the details follow, so situationNames needs an entry at each of those
                // indexes that can occur.
                RemindItemBean item = editor.remindedStudents.get(i);
                if (i != 12 && i != 13) {

                    switch (i) {
                        case 0:
                            dietBuffer.append(editor.situationNames.get(0).fdName);
                            break;
                        case 1:
                            dietBuffer.append(editor.situationNames.get(1).fdName);
                            break;
                        case 2:
                            dietBuffer.append(editor.situationNames.get(2).fdName);
                            break;
                        case 3:
                            dietBuffer.append(editor.situationNames.get(3).fdName);
                            break;
                        case 4:
                            dietBuffer.append(editor.situationNames.get(4).fdName);
                            break;
                        case 5:
                            dietBuffer.append(editor.situationNames.get(5).fdName);
                            break;
                        case 6:
                            dietBuffer.append(editor.situationNames.get(6).fdName);
                            break;
                        case 7:
                            dietBuffer.append(editor.situationNames.get(7).fdName);
                            break;
                        default:
                            break;
                    }
                    dietBuffer.append(" : ");
                    // Key 1 shows its content and then either R.string.wushiyixia, when the remark
                    // equals R.string.wushiyixia2, or the remark with ml appended, e.g. remark 150
                    // gives "150ml".
                    if (i == 1) {
                        dietBuffer.append(item.content + "\t");
                        if (item.remark.equals(editor.activity.getResources().getString(R.string.wushiyixia2))) {
                            dietBuffer.append(editor.activity.getResources().getString(R.string.wushiyixia));
                        } else {
                            dietBuffer.append(item.remark + "ml");
                        }
                    } else if (i == 6) {
                        // The yichangEditText item shows its raw remark, and other mood items show
                        // their optionLabels label, skipped when unmapped. moodResult is cleared
                        // afterwards; moodHealth was already written from it earlier in this same
                        // iteration.
                        for (int y = 0, z = moodResult.size(); y < z; y++) {
                            if (moodResult.get(y).content.equals(editor.activity.getResources().getString(R.string.advanced_yin5_key))) {
                                dietBuffer.append(moodResult.get(y).remark);
                                dietBuffer.append(" ");
                            } else {
                                if (editor.optionLabels.get(moodResult.get(y).content) != null) {
                                    dietBuffer.append(editor.optionLabels.get(moodResult.get(y).content));
                                    dietBuffer.append(" ");
                                }
                            }
                        }
                        moodResult.clear();
                    } else if (i == 4) {
                        // Temperature shows its option label and the remark with R.string.du
                        // appended, but only when the content has a label.
                        if (editor.optionLabels.get(item.content) != null) {
                            dietBuffer.append(editor.optionLabels.get(item.content) + "\t");
                            dietBuffer.append(item.remark + editor.activity.getResources().getString(R.string.du));
                        }
                    } else if (i == 7) {
                        dietBuffer.append(item.remark);
                    } else {
                        // Other keys show the labels of their content and remark, each only if
                        // optionLabels has one.
                        if (editor.optionLabels.get(item.content) != null) {
                            dietBuffer.append(editor.optionLabels.get(item.content) + "\t");
                        }
                        if (editor.optionLabels.get(item.remark) != null) {
                            dietBuffer.append(editor.optionLabels.get(item.remark));
                        }
                    }
                    dietBuffer.append("\n");
                }
            }
            // The bean is complete except for teacherMessage and the voice fields, which
            // RemindSaveThread fills.
            editor.reservedList.add(remindBean);
            Drawable drawable;
            int type;
            // Up to four entries in remindedStudents pick the small dialog background with type 0,
            // and more pick the big one with type 1. The count includes any key 6, 7, 12 and 13
            // entries.
            if (editor.remindedStudents.size() <= 4) {
                drawable = editor.activity.getResources().getDrawable(R.drawable.xxfb_jrgk_dilog_small_bj);
                type = 0;
            } else {
                drawable = editor.activity.getResources().getDrawable(R.drawable.xxfb_jrgk_dilog_big_bj);
                type = 1;
            }
            // The dialog text buffer is passed on as remindText, so RemindSubmitTask can clear it
            // after a successful submit.
            AlertDialogUtils.showGridDialog(editor.getHostActivity(), drawable, type,
                    dietBuffer.toString(), new RemindConfirmClickListener(this, remindBean, dietBuffer));

        }
    }

}
