/*
 * Reacts to the SMS checkbox. When it is checked, it counts the message parts for the typed notice
 * text. It then shows a confirmation dialog with the total for every student of the current class,
 * whose buttons are CancelSmsClickListener and SendSmsClickListener.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.CompoundButton;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.uiutils.AlertDialogUtils;
import com.talrotec.tikids.utils.AppUtils;

import java.util.List;

final class SmsToggleListener implements CompoundButton.OnCheckedChangeListener {

	final NotificationActivity activity;

	SmsToggleListener(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final String text = AppUtils.getTrimmedText(this.activity.contentEdit);
		// Six characters are added to the trimmed text before counting parts.
		final int smsLength = text.length() + 6;
		if (isChecked) {
			// one message holds up to 70 characters, longer texts are split into parts of 67
			int count = smsLength <= 70 ? 1 : 0;
			if (count == 0) {
				// Rounds up: 130 typed characters give 136, and 136/67 is 2 remainder 2, so 3
				// parts.
				count = (smsLength % 67 == 0) ? smsLength / 67 : smsLength / 67 + 1;
			}
			// Students are read from the local database by the current class's _id.
			final List<Student> students = new Student().queryAll(CacheManager.getInstance()
					.getReadableDatabase(), "classesId =?", new String[] { this.activity.currentClass._id });
			final String message = String.format(this.activity.getResources().getString(
					R.string.alertdialog_text_sendmsg_count), new Object[] { Integer.valueOf(smsLength - 6) });
			// The shown total is student count times parts, so 20 students at 3 parts gives 60.
			// The message string repeats the typed length, smsLength - 6.
			AlertDialogUtils.showMessageDialog(this.activity.getParent(), this.activity.getResources().getString(
					R.string.alertdialog_text_sendmsg), text, message, new StringBuilder(String.valueOf(students.size()
					* count)).toString(), new CancelSmsClickListener(this), new SendSmsClickListener(this, smsLength));
			return;
		}
		this.activity.smsCheckBox.setChecked(false);
	}
}
