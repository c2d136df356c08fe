/*
 * Builds the recording dialog for RemindSituationView and supplies the listener that animates it.
 * getDialog creates a full-screen, untitled dialog, stores it and its banner and title views in
 * the owner's fields, and positions it. getAmplitudeListener returns a MsgVolumeListener that
 * reads the bannerImage set here, so amplitude changes show only after getDialog has run.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.recorder.AmplitudeListener;
import com.app.recorder.DialogProvider;
import com.talrotec.tikids.assistant.unicom.R;

/**
 * 音频信息提供实现
 */
public final class MsgDialogProvider implements DialogProvider {
    final RemindSituationView owner;

    public MsgDialogProvider(RemindSituationView remindSituationView) {
        owner = remindSituationView;
    }

    /**
     * @see com.app.recorder.DialogProvider#getDialog()
     */
    @SuppressWarnings("deprecation")
    @Override
    public final Dialog getDialog() {
        // Each call replaces the owner's dialog with a new one.
        owner.dialog = new Dialog(owner.getHostActivity(), R.style.Msg_DialogStyle);

        // Android requires requestWindowFeature to come before setContentView.
        owner.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        owner.dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        owner.dialog.setContentView(R.layout.radio_msg_popupwindow);

        owner.bannerImage = ((ImageView) owner.dialog
                .findViewById(R.id.bt_luyin));

        owner.titleText = ((TextView) owner.dialog
                .findViewById(R.id.tv_teacher_msg_time));

        // The title is the jcsj_talk_time string formatted with 60.
        owner.titleText.setText(String.format(owner.activity.getResources().getString(
                R.string.jcsj_talk_time), 60));

        WindowManager.LayoutParams wl = owner.dialog.getWindow()
                .getAttributes();

        // The vertical offset depends on the exact screen size. 1920 wide by 1128 high gets 235.
        // 1024 by 600 gets 70, or 100 when xdpi is exactly 160. Every other size gets 100. x is
        // 190 in all cases.
        if (owner.screenMetrics.heightPixels == 1128
                && owner.screenMetrics.widthPixels == 1920) {
            wl.y = 235;
        } else if (owner.screenMetrics.heightPixels == 600
                && owner.screenMetrics.widthPixels == 1024) {
            if (owner.screenMetrics.xdpi != 160) {
                wl.y = 70;
            } else {
                wl.y = 100;
            }
        } else {
            wl.y = 100;
        }
        wl.x = 190;

        // Pushes the edited attributes back to the window so the new offsets take effect.
        owner.dialog.onWindowAttributesChanged(wl);

        return owner.dialog;
    }

    /**
     * @see com.app.recorder.DialogProvider#getAmplitudeListener()
     */
    @Override
    public final AmplitudeListener getAmplitudeListener() {
        return new MsgVolumeListener(this);
    }
}
