/*
 * Input filter that caps the text's length at 500 chars when either the existing or the incoming
 * text contains a wide character, and at 1000 otherwise.
 */
package com.talrotec.tikids.activitys;

import android.text.InputFilter;
import android.text.Spanned;

final class LengthInputFilter implements InputFilter {
	final Forum forum;

	private int limit;

	LengthInputFilter(Forum forum) {
		this.forum = forum;
	}

	LengthInputFilter(Forum forum, byte flag) {
		this(forum);
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		int keep;
		if (Forum.hasWideChar(dest.toString())
				|| Forum.hasWideChar(source.toString())) {
			// limit is recomputed on every call, so pasting one wide character into a long plain
			// text tightens the cap at once.
			limit = 500;
		} else {
			limit = 1000;
		}
		// keep is the room left after the replaced span is removed. Example: dest has 498 chars,
		// nothing is replaced and 5 chars are typed under limit 500, so keep is 2 and only the
		// first 2 chars are inserted.
		keep = limit - (dest.length() - (dend - dstart));
		// Returning "" rejects the input; returning null accepts it unchanged, as the InputFilter
		// contract defines.
		if (keep <= 0)
			return "";
		else if (keep >= end - start)
			return null;
		return source.subSequence(start, start + keep);
	}
}
