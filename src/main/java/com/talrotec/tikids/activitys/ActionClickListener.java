/*
 * Forwards every click on its view to Forum.requestNewLetters for the forum passed in at
 * construction.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final Forum forum;

	ActionClickListener(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onClick(View v) {
		Forum.requestNewLetters(forum);
	}
}
