/*
 * Editor action handler that hides the soft keyboard when the done action arrives.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class KeyboardSubmitListener implements
		android.widget.TextView.OnEditorActionListener {

	final CourserDetail detail;

	KeyboardSubmitListener(CourserDetail coursedetail) {
		detail = coursedetail;
	}

	@Override
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		// Action id 6 is EditorInfo.IME_ACTION_DONE; other actions do nothing.
		if (i == 6) {
			((InputMethodManager) detail
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Every action is reported as handled, so the default editor behaviour never runs.
		return true;
	}
}
