/*
 * Touch handler that sets the activity window's soft input mode. It then asks the input method
 * manager to hide the keyboard tied to currentDialog's window token.
 */
package com.talrotec.tikids.activitys;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 
 * 隐藏Dialog中的键盘
 * 
 * 
 */
final class HideKeyboardTouchListener2 implements View.OnTouchListener {
	final SettingActivity activity;

	HideKeyboardTouchListener2(SettingActivity settingActivity) {
		this.activity = settingActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		activity.getWindow().setSoftInputMode(3);
		((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						activity.currentDialog.getWindow()
								.getDecorView().getWindowToken(), 0);
		// Returning false leaves the touch unconsumed, so the view under the finger still gets the
		// event.
		return false;
	}
}
