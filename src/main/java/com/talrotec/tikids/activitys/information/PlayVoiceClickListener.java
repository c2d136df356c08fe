/*
 * On click, plays the recording whose path is held in the page's voiceText field.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class PlayVoiceClickListener implements View.OnClickListener {

	final RemindSendPage owner;

	PlayVoiceClickListener(RemindSendPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.audioHelper.playRecording(owner.voiceText);
	}

}
