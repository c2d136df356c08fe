/*
 * Caches the views of one letter group row, found once when LetterGroupAdapter inflates the row
 * and then stored as its tag for reuse.
 */
package com.talrotec.tikids.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
	final LetterGroupAdapter adapter;

	ImageView avatarView;

	TextView commentCountText;

	ImageView replyIcon;

	TextView contentText;

	TextView dateText;

	TextView timeText;

	TextView nicknameText;

	ImageView unreadDot;

	TextView voiceDurationText;

	TextView studentNameText;

	ImageView myReplyIcon;

	GroupViewHolder(LetterGroupAdapter lettergroupadapter) {
		this.adapter = lettergroupadapter;
	}
}
