/*
 * Drives the playback indicator on the moments screen. When playback starts, the play area and
 * icon are shown and a frame animation runs on the icon. When playback stops, the activity puts
 * the static play icon back.
 */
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
        activity.showStaticPlayIcon();
    }

    @Override
    public final void onPlaybackStart() {
        activity.playRadioLayout.setVisibility(View.VISIBLE);
        activity.forumIcon.setVisibility(View.VISIBLE);
        activity.forumIcon.setBackgroundResource(R.anim.radio_bofang_msg_anim);
        // The background must be set to the animation resource first, so that getBackground
        // returns an AnimationDrawable that can be kept and started.
        activity.loadingAnimation = (AnimationDrawable) activity.forumIcon.getBackground();
        activity.loadingAnimation.start();
    }
}
