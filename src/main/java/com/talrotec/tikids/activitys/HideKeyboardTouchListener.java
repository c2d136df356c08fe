/*
 * Touch listener that calls ScreenUtils.hideKeyboard with the main tab layout's window token on
 * every touch of the view it is attached to.
 */
package com.talrotec.tikids.activitys;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talrotec.tikids.utils.ScreenUtils;

final class HideKeyboardTouchListener implements android.view.View.OnTouchListener {

	HideKeyboardTouchListener(MainActivity mainactivity, LinearLayout linearlayout) {
		activity = mainactivity;
		mainTab = linearlayout;
	}

	private final MainActivity activity;
	private final LinearLayout mainTab;
	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		ScreenUtils.hideKeyboard(activity, mainTab.getWindowToken());
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}
}
