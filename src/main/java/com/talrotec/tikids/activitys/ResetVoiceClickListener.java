/*
 * Returns the reply area to its starting state: it stops the play animation and playback, clears
 * the voice draft fields, and shows the detail layout while hiding every recording and playback
 * control.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class ResetVoiceClickListener implements View.OnClickListener {
	final Forum forum;

	ResetVoiceClickListener(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onClick(View v) {
		if (forum.animDrawable != null && forum.animDrawable.isRunning())
			forum.animDrawable.stop();
		forum.voiceHelper.stopPlayback();
		// Only the draft fields are cleared; unlike DeleteVoiceClickListener, nothing here deletes
		// the file at draftText.
		forum.draftText = "";
		forum.replyText = "";
		forum.detailMsgLayout.setVisibility(View.VISIBLE);
		forum.talkButton.setVisibility(View.GONE);
		forum.msgEditButton.setVisibility(View.GONE);
		forum.durationView.setVisibility(View.GONE);
		forum.playRadioLayout.setVisibility(View.GONE);
		forum.radioPlayIcon.setVisibility(View.GONE);
		forum.deleteButton.setVisibility(View.GONE);
	}
}
