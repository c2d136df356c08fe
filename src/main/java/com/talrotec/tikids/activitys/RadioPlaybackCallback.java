/*
 * Drives the radio play icon animation from the recorder's playback events; a stop is handed to
 * forum.stopVoicePlaying.
 */
package com.talrotec.tikids.activitys;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.app.recorder.PlaybackListener;
import com.talrotec.tikids.assistant.unicom.R;

final class RadioPlaybackCallback implements PlaybackListener {
	final Forum forum;

	RadioPlaybackCallback(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onPlaybackStop() {
		forum.stopVoicePlaying();
	}

	@Override
	public final void onPlaybackStart() {
		// Any animation still running is stopped before the background is replaced, because the
		// old AnimationDrawable would otherwise keep running unseen.
		if (forum.animDrawable != null && forum.animDrawable.isRunning())
			forum.animDrawable.stop();
		forum.radioPlayIcon.setVisibility(View.VISIBLE);
		forum.radioPlayIcon
				.setBackgroundResource(R.anim.radio_bofang_msg_anim);
		forum.animDrawable = (AnimationDrawable) forum.radioPlayIcon
				.getBackground();
		forum.animDrawable.start();
	}
}
