/*
 * Starts a new SendLetterThread on each click so the letter is built and sent off the UI thread.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class SendLetterClickListener implements View.OnClickListener {
	final Forum forum;

	SendLetterClickListener(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final void onClick(View v) {
		new SendLetterThread(this).start();
	}
}
