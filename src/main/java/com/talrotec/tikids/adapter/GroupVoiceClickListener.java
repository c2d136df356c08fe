/*
 * Handles a tap on a letter's voice message for LetterAdapter. It acts only when parts[1] is "1".
 * If the letter's id equals the adapter's draft, the voice icon starts the left animation for the
 * current user's own letters and the other animation otherwise. Then the path in parts[2] goes to
 * v_recorder.uploadFile with a GroupVoiceDownloadListener, which plays the file it is handed.
 */
package com.talrotec.tikids.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.forum.LetterBean;

final class GroupVoiceClickListener implements View.OnClickListener {
	private final LetterItemHolder holder;
	final LetterAdapter adapter;
	private final LetterBean letter;
	private final String[] parts;

	GroupVoiceClickListener(LetterAdapter letteradapter, String[] parts,
			LetterBean letter, LetterItemHolder holder) {
		this.adapter = letteradapter;
		this.parts = parts;
		this.letter = letter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		
		// parts[1] is the message type, "1" marks a voice message whose path is parts[2]
		if (parts.length > 1 && parts[1].equals("1")) {
		
			if(adapter.draft.equals(letter._id)){
				if(letter.getUserId().equals(adapter.currentUser.getUserId())){
					holder.voiceIcon.setBackgroundResource(R.anim.radio_bofang_msg_left_anim);
					AnimationDrawable animation2 = (AnimationDrawable) holder.voiceIcon.getBackground();
					animation2.start();
				}else{
					holder.voiceIcon.setBackgroundResource(R.anim.radio_bofang_msg_anim);
					AnimationDrawable animation2 = (AnimationDrawable) holder.voiceIcon.getBackground();
					animation2.start();

				}
			}
			adapter.v_recorder
					.uploadFile(parts[2], new GroupVoiceDownloadListener(this, letter, holder));
		
		}
	}
}
