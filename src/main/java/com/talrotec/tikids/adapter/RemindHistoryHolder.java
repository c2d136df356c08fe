/*
 * Groups the views of one remind history row; the adapter fills them once, since each row is built
 * new and tagged with this holder.
 */
package com.talrotec.tikids.adapter;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RemindHistoryHolder {
	final RemindHistoryAdapter adapter;

	RelativeLayout voiceLayout;
	
	Button addButton;
	TextView dateText;
	TextView weekText;
	TextView timeText;
	WebView contentView;
	LinearLayout messageGroupLayout;
	RemindHistoryHolder(RemindHistoryAdapter remindhistoryadapter) {
		this.adapter = remindhistoryadapter;
	}
}
