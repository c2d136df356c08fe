/*
 * Animates the adapter's current voiceIcon while a remind voice plays and records the playing
 * bean's id in playingId. On stop it halts the animation, shows the still play image and clears
 * playingId. voiceIcon must have been set by a tap before these callbacks run.
 */
package com.talrotec.tikids.adapter;

import android.graphics.drawable.AnimationDrawable;

import com.app.recorder.PlaybackListener;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.MygradesRemindHistoryBean;

final class RemindVoicePlayListener implements PlaybackListener{

	final RemindVoiceDownloadListener parent;
	
	private final MygradesRemindHistoryBean bean;
	
	RemindVoicePlayListener(RemindVoiceDownloadListener remindvoicedownloadlistener,MygradesRemindHistoryBean bean){
		this.parent = remindvoicedownloadlistener;
		this.bean = bean;
	}
	
	
	@Override
	public void onPlaybackStart() {
		parent.parent.adapter.voiceIcon
		.setBackgroundResource(R.anim.radio_bofang_msg_anim);
		AnimationDrawable animation = (AnimationDrawable) parent.parent.adapter.voiceIcon
		.getBackground();
		animation.start();
		parent.parent.adapter.playingId = bean._id;
	}
	
	
	@Override
	public void onPlaybackStop() {
		// The animation is set again so getBackground yields an AnimationDrawable to stop before
		// the still image replaces it.
		parent.parent.adapter.voiceIcon.setBackgroundResource(R.anim.radio_bofang_msg_anim);
		AnimationDrawable animation2 = (AnimationDrawable) parent.parent.adapter.voiceIcon.getBackground();
		animation2.stop();
		parent.parent.adapter.voiceIcon.setBackgroundResource(R.drawable.radio_msg_play3);
		parent.parent.adapter.playingId = "";
	}

}
