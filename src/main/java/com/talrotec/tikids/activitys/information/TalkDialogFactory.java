/*
 * Supplies the recorder with its recording dialog and amplitude listener. getDialog builds a new
 * full-screen, untitled dialog on the activity's parent. It stores the dialog, its icon view and
 * its time label in the activity, where TalkAmplitudeListener and TalkTimeHandler later update
 * them.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.recorder.DialogProvider;
import com.talrotec.tikids.assistant.unicom.R;

public final class TalkDialogFactory implements DialogProvider {

    final MomentsActivity activity;

    public TalkDialogFactory(MomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Dialog getDialog() {
        // A new dialog replaces any earlier one in talkDialog on each call.
        activity.talkDialog = new Dialog(activity.getParent(), R.style.Msg_DialogStyle);
        activity.talkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.talkDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.talkDialog.setContentView(R.layout.radio_msg_popupwindow);
        activity.talkIconView = (ImageView) activity.talkDialog.findViewById(R.id.bt_luyin);
        activity.talkTimeText = (TextView) activity.talkDialog.findViewById(R.id.tv_teacher_msg_time);
        // Starts the label at 60 seconds, the same value TalkTimeHandler restores when a recording
        // finishes.
        activity.talkTimeText.setText(String.format(activity.getResources().getString(R.string.jcsj_talk_time), 60));
        WindowManager.LayoutParams lp = activity.talkDialog.getWindow().getAttributes();
        // Shifts the window 60 pixels along x and -20 along y from its default position.
        lp.x = 60;
        lp.y = -20;
        activity.talkDialog.onWindowAttributesChanged(lp);
        return activity.talkDialog;
    }

    @Override
    public final com.app.recorder.AmplitudeListener getAmplitudeListener() {
        // A new listener is returned each time, but all of them write to the same icon view in the
        // activity.
        return new TalkAmplitudeListener(this);
    }
}
