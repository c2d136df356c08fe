/*
 * Switches the reply area into input mode: it hides the detail layout and playback controls,
 * empties the reply text, and shows the edit, teacher and talk controls.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class ShowInputClickListener implements View.OnClickListener {
	final Forum forum;

	ShowInputClickListener(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onClick(View v) {
		forum.detailMsgLayout.setVisibility(View.GONE);
		forum.replyEdit.setText("");
		forum.msgEditButton.setVisibility(View.VISIBLE);
		forum.playRadioLayout.setVisibility(View.GONE);
		forum.deleteButton.setVisibility(View.GONE);
		forum.radioTeacherLayout.setVisibility(View.VISIBLE);
		forum.talkButton.setVisibility(View.VISIBLE);
	}
}
