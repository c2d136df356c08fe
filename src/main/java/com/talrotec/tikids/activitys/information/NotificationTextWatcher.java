/*
 * Watches the notification content field and makes the SMS checkbox clickable only while the text
 * is non-empty. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.talrotec.tikids.activitys.information;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * content编辑文本检测
 */
final class NotificationTextWatcher implements TextWatcher {

    final NotificationActivity activity;

    NotificationTextWatcher(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    public final void afterTextChanged(Editable s) {
        int count = s.length();
        if (count > 0) {
            int pos = count - 1;
            // Only the last character is checked, so one of these symbols is removed as soon as it
            // is typed. Deleting from the Editable calls this watcher again. Returning here skips
            // the checkbox update, which that nested call performs with the shortened text.
            switch (s.charAt(pos)) {
            case '@':
            case '`':
            case '#':
            case '$':
            case '%':
            case '^':
            case '&':
            case '*':
                s.delete(pos, pos + 1);
                return;
            default:
                break;
            }
            activity.smsCheckBox.setButtonDrawable(R.drawable.course_checkbox_selector);
            activity.smsCheckBox.setTextColor(activity.getResources().getColor(R.color.black));
            activity.smsCheckBox.setClickable(true);
        } else {
            activity.smsCheckBox.setButtonDrawable(R.drawable.gou_notclick);
            activity.smsCheckBox.setTextColor(activity.getResources().getColor(R.color.text_hui));
            activity.smsCheckBox.setClickable(false);

        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
