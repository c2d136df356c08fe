/*
 * Drives the voice icon during playback. On start it shows the icon and its row and runs the frame
 * animation set as the icon's background; on stop it hands back to the page's showRadioMsg.
 */
package com.talrotec.tikids.activitys.information;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.app.recorder.PlaybackListener;
import com.talrotec.tikids.assistant.unicom.R;

final class PlayAnimationCallback implements PlaybackListener {

	final RemindSendPage owner;

	PlayAnimationCallback(RemindSendPage owner) {
		this.owner = owner;
	}

	@Override
	public void onPlaybackStart() {
		owner.radioMsgIcon.setVisibility(View.VISIBLE);
		owner.radioMsgLayout.setVisibility(View.VISIBLE);
		owner.radioMsgIcon.setBackgroundResource(R.anim.radio_bofang_msg_anim);
		// The cast relies on the resource just set being a frame animation drawable.
		AnimationDrawable animationDrawable = (AnimationDrawable) owner.radioMsgIcon.getBackground();
		animationDrawable.start();
	}

	@Override
	public void onPlaybackStop() {
		owner.showRadioMsg();
	}

}
