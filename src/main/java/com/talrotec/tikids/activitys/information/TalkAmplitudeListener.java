/*
 * Maps each amplitude reading from the recorder to one of four volume icons in the talk dialog.
 * The dialog and its talkIconView are created by TalkDialogFactory, which also hands this listener
 * to the recorder. The many sub-ranges inside each band all choose the same image, so within a
 * band the displayed icon does not change as the level varies.
 */
package com.talrotec.tikids.activitys.information;

import com.talrotec.tikids.assistant.unicom.R;

final class TalkAmplitudeListener implements com.app.recorder.AmplitudeListener {

    final TalkDialogFactory owner;

    TalkAmplitudeListener(TalkDialogFactory owner) {
        this.owner = owner;
    }

    // picks the volume icon for the current recording amplitude
    @Override
    public final void onAmplitude(double Amplitude) {
        // The icon view exists only after TalkDialogFactory.getDialog has run, and readings that
        // arrive before that are ignored.
        if (owner.activity.talkIconView != null) {
            // The icon has four levels. Negative values and values below 200 show msg_1. From 200
            // to 14000 shows msg_2, from 14000 to 28000 shows msg_3, and above 28000 shows msg_4.
            // Each band takes its lower bound, and 28000.0 itself shows msg_3.
            if (Amplitude < 0.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_1);
            } else if (Amplitude < 200.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_1);
            } else if (Amplitude >= 200.0D && Amplitude < 400.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_2);
            } else if (Amplitude >= 400.0D && Amplitude < 800.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_2);
            } else if (Amplitude >= 800.0D && Amplitude < 1600.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_2);
            } else if (Amplitude >= 1600.0D && Amplitude < 3200.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_2);
            } else if (Amplitude >= 3200.0D && Amplitude < 5000.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_2);
            } else if (Amplitude >= 5000.0D && Amplitude < 7000.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_2);
            } else if (Amplitude >= 7000.0D && Amplitude < 10000.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_2);
            } else if (Amplitude >= 10000.0D && Amplitude < 14000.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_2);
            } else if (Amplitude >= 14000.0D && Amplitude < 17000.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_3);
            } else if (Amplitude >= 17000.0D && Amplitude < 20000.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_3);
            } else if (Amplitude >= 20000.0D && Amplitude < 24000.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_3);
            } else if (Amplitude >= 24000.0D && Amplitude <= 28000.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_3);
            } else if (Amplitude > 28000.0D) {
                owner.activity.talkIconView.setImageResource(R.drawable.msg_4);
            }
        }
    }
}
