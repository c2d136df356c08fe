/*
 * Keeps a letter's voice icon in step with playback. On start it animates the icon, using the left
 * animation for the current user's own letters, and stores the letter id in the adapter's draft.
 * On stop it halts the animation, sets the matching still image, clears draft and redraws the
 * list.
 */
package com.talrotec.tikids.adapter;

import android.graphics.drawable.AnimationDrawable;

import com.app.recorder.PlaybackListener;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.forum.LetterBean;

final class GroupVoicePlayListener implements PlaybackListener {
	final GroupVoiceDownloadListener parent;
	private final LetterItemHolder holder;

	private final LetterBean letter;

	GroupVoicePlayListener(GroupVoiceDownloadListener letteritemholder,
			LetterBean letter, LetterItemHolder holder) {
		this.parent = letteritemholder;
		this.letter = letter;
		this.holder = holder;
	}

	@Override
	public final void onPlaybackStop() {
		
		
		
		// The animation is set again first so getBackground returns an AnimationDrawable that can
		// be stopped before the still image replaces it.
		if(letter.getUserId().equals(parent.parent.adapter.currentUser.getUserId())){
			holder.voiceIcon.setBackgroundResource(R.anim.radio_bofang_msg_left_anim);
			AnimationDrawable animation2 = (AnimationDrawable) holder.voiceIcon.getBackground();
			animation2.stop();
			holder.voiceIcon.setBackgroundResource(R.drawable.radio_msg_play_left3);
		}else{
			holder.voiceIcon.setBackgroundResource(R.anim.radio_bofang_msg_anim);
			AnimationDrawable animation2 = (AnimationDrawable) holder.voiceIcon.getBackground();
			animation2.stop();
			holder.voiceIcon.setBackgroundResource(R.drawable.radio_msg_play3);
		}
		// After draft is emptied, later taps and redraws no longer match this letter's id.
		parent.parent.adapter.draft="";
		parent.parent.adapter.notifyDataSetChanged();
		
		
		
		
		
	}

	@Override
	public void onPlaybackStart() {
		if(letter.getUserId().equals(parent.parent.adapter.currentUser.getUserId())){
			holder.voiceIcon.setBackgroundResource(R.anim.radio_bofang_msg_left_anim);
			AnimationDrawable animation2 = (AnimationDrawable) holder.voiceIcon.getBackground();
			animation2.start();
		}else{
			holder.voiceIcon.setBackgroundResource(R.anim.radio_bofang_msg_anim);
			AnimationDrawable animation2 = (AnimationDrawable) holder.voiceIcon.getBackground();
			animation2.start();

		}
		parent.parent.adapter.draft=letter._id;
	}
}
