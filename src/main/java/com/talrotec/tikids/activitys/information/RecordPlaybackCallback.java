package com.talrotec.tikids.activitys.information;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.app.recorder.PlaybackListener;
import com.talrotec.tikids.assistant.unicom.R;

final class RecordPlaybackCallback implements PlaybackListener {

    final MomentsActivity activity;

    RecordPlaybackCallback(MomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStop() {
        // Returns the talk views to their idle state when playback ends.
        activity.resetTalkUi();
    }

    @Override
    public final void onPlaybackStart() {
        activity.talkWave.setVisibility(View.VISIBLE);
        activity.talkIcon.setVisibility(View.VISIBLE);
        // The background has to be set before it is read back. The cast needs the resource to be
        // an animation list.
        activity.talkIcon.setBackgroundResource(R.anim.radio_bofang_msg_anim);
        activity.talkAnimation = (AnimationDrawable) activity.talkIcon.getBackground();
        activity.talkAnimation.start();
    }
}
