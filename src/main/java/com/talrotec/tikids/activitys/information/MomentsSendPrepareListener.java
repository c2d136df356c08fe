/*
 * Confirms a send. It locks the send button in its sending look, fills a MomentsBean from the
 * activity and the selected students, builds two name strings and hands the bean to a
 * MomentUploadThread. historyNames and uploadNames are builders held on the activity and reused
 * across sends, so they are emptied first.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.MomentsBean;

final class MomentsSendPrepareListener implements View.OnClickListener {

    private final String studentIds;
    private final String studentsName;
    final MomentsSendClickListener sendClickListener;

    MomentsSendPrepareListener(MomentsSendClickListener listenerRef, String studentIds, String studentsName) {
        sendClickListener = listenerRef;
        this.studentIds = studentIds;
        this.studentsName = studentsName;
    }

    @Override
    public final void onClick(View v) {
        // MomentsMessageHandler's case 5 restores the button's clickability, label and colour.
        sendClickListener.activity.sendButton.setClickable(false);
        sendClickListener.activity.sendButton.setText(sendClickListener.activity
                .getResources()
                .getString(R.string.moment_main_sending));
        sendClickListener.activity.sendButton.setTextColor(sendClickListener.activity
                .getResources().getColor(
                        R.color.moment_send));
        sendClickListener.activity.studentUnit = sendClickListener.activity
                .getResources()
                .getString(R.string.student);
        sendClickListener.activity.historyNames.setLength(0);
        sendClickListener.activity.uploadNames.setLength(0);

        final MomentsBean bean = MomentsActivity
                .createMomentsBean(sendClickListener.activity);
        bean.studentIds = studentIds;
        bean.studentsName = studentsName;
        bean.className = sendClickListener.activity.currentClass.fdClassName;
        bean.classId = sendClickListener.activity.currentClass.getId();
        bean.fileType = sendClickListener.activity.mediaType;

        int count = 0;
        // Names arrive comma-separated; historyNames joins all of them with "、" between them and
        // none after the last.
        String[] namesArray = bean.studentsName.split(",");
        for (int i = 0; i < namesArray.length; i++) {
            sendClickListener.activity.historyNames.append(namesArray[i]);
            if (namesArray.length == 1 || i == namesArray.length - 1) {
            } else {
                sendClickListener.activity.historyNames.append("、");
            }

            // If the first name is over 18 bytes, it goes into uploadNames alone with no
            // separator. Otherwise each name is added with "、" while the builder's length plus the
            // name's byte length stays within 18.
            if (namesArray[0].getBytes().length > 18 && i == 0) {
                sendClickListener.activity.uploadNames.append(namesArray[0]);
                count++;
            } else if (sendClickListener.activity.uploadNames.length() + namesArray[i].getBytes().length <= 18) {
                sendClickListener.activity.uploadNames.append(namesArray[i]);
                sendClickListener.activity.uploadNames.append("、");
                count++;
            }
        }

        // Example: "Amy,Bob,Carol" has byte lengths 3, 3 and 5. The checks are 0+3, 4+3 and 8+5,
        // all within 18, so count is 3. The summary becomes "Amy、Bob、Carol、" followed by the deng
        // text, 3 and the student unit.
        if (count <= namesArray.length) {
            bean.moments_upload_studentNames = sendClickListener.activity.uploadNames
                    .append(sendClickListener.activity
                            .getResources()
                            .getString(R.string.deng))
                    .append(namesArray.length)
                    .append(sendClickListener.activity.studentUnit)
                    .toString();
        } else {
            bean.moments_upload_studentNames = sendClickListener.activity.uploadNames
                    .toString();
        }
        bean.upload_history_studentNames = sendClickListener.activity.historyNames
                .toString();

        // Voice upload and queuing run on this new thread, off the UI thread, and report back
        // through the activity's handler.
        new MomentUploadThread(this, bean).start();
    }

}
