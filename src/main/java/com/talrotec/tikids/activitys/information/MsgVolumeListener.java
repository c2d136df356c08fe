/*
 * Recording amplitude callback that switches RemindSituationView's banner image among four
 * drawables as the level rises. It reaches the view through the MsgDialogProvider that created it.
 */
package com.talrotec.tikids.activitys.information;

import com.app.recorder.AmplitudeListener;
import com.talrotec.tikids.assistant.unicom.R;

/**
 * 音频波幅回调类
 */
final class MsgVolumeListener implements AmplitudeListener {
    final MsgDialogProvider owner;

    MsgVolumeListener(MsgDialogProvider msgDialogProvider) {
        owner = msgDialogProvider;
    }

    @Override
    public final void onAmplitude(double amplitude) {
        // Until MsgDialogProvider.getDialog has stored the banner view, every amplitude is
        // ignored.
        if (owner.owner.bannerImage == null) {
            return;
        }
        // The bands are: below 200 gives msg_1, 200 to 14000 gives msg_2, 14000 to 28000 gives
        // msg_3, and above 28000 gives msg_4. Each band takes its lower bound, and 28000 itself
        // gives msg_3.
        if (amplitude < 0) {
            // Negative readings also show msg_1.
            owner.owner.bannerImage.setImageResource(R.drawable.msg_1);
        } else if (amplitude < 200) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_1);
        } else if (amplitude >= 200 && amplitude < 400) {
            // From here up to 14000 the ranges join without gaps and all set msg_2, so 250 and
            // 5000 end at the same image.
            owner.owner.bannerImage.setImageResource(R.drawable.msg_2);
        } else if (amplitude >= 400 && amplitude < 800) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_2);
        } else if (amplitude >= 800 && amplitude < 1600) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_2);
        } else if (amplitude >= 1600 && amplitude < 3200) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_2);
        } else if (amplitude >= 3200 && amplitude < 5000) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_2);
        } else if (amplitude >= 5000 && amplitude < 7000) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_2);
        } else if (amplitude >= 7000 && amplitude < 10000) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_2);
        } else if (amplitude >= 10000 && amplitude < 14000) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_2);
        } else if (amplitude >= 14000 && amplitude < 17000) {
            // Because each band includes its lower bound, 14000 itself lands here as msg_3.
            owner.owner.bannerImage.setImageResource(R.drawable.msg_3);
        } else if (amplitude >= 17000 && amplitude < 20000) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_3);
        } else if (amplitude >= 20000 && amplitude < 24000) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_3);
        } else if (amplitude >= 24000 && amplitude <= 28000) {
            owner.owner.bannerImage.setImageResource(R.drawable.msg_3);
        } else if (amplitude > 28000) {
            // A NaN amplitude fails every comparison above and leaves the image unchanged.
            owner.owner.bannerImage.setImageResource(R.drawable.msg_4);
        }
    }
}
