/*
 * Touch handler that, on any touch, forces the detail window's soft input mode to always hidden.
 * It then hides the keyboard bound to the syllabus dialog's window token.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnTouch implements View.OnTouchListener {

	final CourserDetail detail;

	HideKeyboardOnTouch(CourserDetail coursedetail) {
		detail = coursedetail;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		detail.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		((InputMethodManager) detail
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(detail.syllabusDialog.getWindow()
						.getDecorView().getWindowToken(), 0);
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
