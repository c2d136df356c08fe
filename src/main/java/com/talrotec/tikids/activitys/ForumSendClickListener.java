/*
 * On click, plays the Forum's draftText through voiceHelper and starts animDrawable right after
 * the playback request.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class ForumSendClickListener implements View.OnClickListener {
	
	final Forum forum;
	ForumSendClickListener(Forum forum) { this.forum = forum; }

	@Override
	public final void onClick(View v) {
		forum.voiceHelper.playRecording(forum.draftText);
		forum.animDrawable.start();
	}
}
