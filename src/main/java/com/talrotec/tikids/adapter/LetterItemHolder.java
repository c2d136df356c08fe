/*
 * Holds the views of one LetterAdapter row; the group voice listeners swap voiceIcon's background
 * to show playback.
 */
package com.talrotec.tikids.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class LetterItemHolder {
	final LetterAdapter adapter;

	TextView dateText;

	TextView nameText;

	TextView timeText;

	FrameLayout voiceLayout;

	TextView voiceDurationText;

	ImageView voiceIcon;

	LetterItemHolder(LetterAdapter letteradapter) {
		this.adapter = letteradapter;
	}
}
