/*
 * Discards the recorded voice draft: it stops playback, hides the playback widgets and shows the
 * talk button again.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import java.io.File;

final class DeleteVoiceClickListener implements View.OnClickListener {
	final Forum forum;

	DeleteVoiceClickListener(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onClick(View v) {
		forum.voiceHelper.stopPlayback();
		v.setVisibility(View.GONE);
		forum.radioPlayIcon.setVisibility(View.GONE);
		forum.durationView.setVisibility(View.GONE);
		forum.playRadioLayout.setVisibility(View.GONE);
		forum.talkButton.setVisibility(View.VISIBLE);
		// draftText holds the recording's file path. The two draft fields are cleared only when
		// deleteRecursive returns true; the views are hidden either way.
		if (forum.deleteRecursive(new File(forum.draftText))) {
			forum.draftText = "";
			forum.replyText = "";
		}
	}
}
