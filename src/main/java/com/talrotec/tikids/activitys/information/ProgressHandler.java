/*
 * Sets the page's corner text to the talk time, formatted with the jcsj_talk_time string,
 * according to the message code.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talrotec.tikids.assistant.unicom.R;

final class ProgressHandler extends Handler {

	final RemindSendPage page;

	ProgressHandler(RemindSendPage remindsendpage) {
		super();
		page = remindsendpage;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Code 1 carries the seconds in the message Bundle under "time". A negative value is shown
		// as 0, so -3 prints 0.
		case 1: // '\001'
			Bundle bundle = message.getData();
			int i = bundle.getInt("time");
			if (i >= 0)
				page.cornerTextView.setText(String.format(page.activity.getResources()
						.getString(R.string.jcsj_talk_time), Integer
						.valueOf(i)));
			else
				page.cornerTextView.setText(String.format(page.activity.getResources()
						.getString(R.string.jcsj_talk_time), Integer
						.valueOf(0)));
			break;

		// Code 2 shows the fixed value 60; any other code changes nothing.
		case 2: // '\002'
			page.cornerTextView.setText(String.format(page.activity.getResources()
					.getString(R.string.jcsj_talk_time), Integer
					.valueOf(60)));
			break;
		}
	}
}
