package com.talrotec.tikids.activitys.information;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class KeypadTouchInterceptor implements android.view.View.OnTouchListener {
	final RemindSendPage page;

	KeypadTouchInterceptor(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	/**
	 * Marks keypadVisible when a touch lands outside the popup and away from the four page
	 * buttons.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		// 4 is MotionEvent.ACTION_OUTSIDE
		if (motionevent.getAction() != 4)
			return false;
		Rect rect = new Rect();
		Rect rect1 = new Rect();
		Rect rect2 = new Rect();
		Rect rect3 = new Rect();
		// getLocationOnScreen gives screen coordinates, which match getRawX/getRawY. View-relative
		// bounds would not line up with the touch point.
		int ai[] = new int[2];
		page.sendButton.getLocationOnScreen(ai);
		int i = ai[0];
		int j = ai[0] + page.sendButton.getWidth();
		int k = ai[1];
		int l = ai[1] + page.sendButton.getHeight();
		rect.set(i, k, j, l);
		int ai1[] = new int[2];
		page.primaryButton.getLocationOnScreen(ai1);
		int i1 = ai1[0];
		int j1 = ai1[0] + page.primaryButton.getWidth();
		int k1 = ai1[1];
		int l1 = ai1[1] + page.primaryButton.getHeight();
		rect1.set(i1, k1, j1, l1);
		int ai2[] = new int[2];
		page.goBackButton.getLocationOnScreen(ai2);
		int i2 = ai2[0];
		int j2 = ai2[0] + page.goBackButton.getWidth();
		int k2 = ai2[1];
		int l2 = ai2[1] + page.goBackButton.getHeight();
		rect2.set(i2, k2, j2, l2);
		int ai3[] = new int[2];
		page.studentsButton.getLocationOnScreen(ai3);
		int i3 = ai3[0];
		int j3 = ai3[0] + page.studentsButton.getWidth();
		int k3 = ai3[1];
		int l3 = ai3[1] + page.studentsButton.getHeight();
		rect3.set(i3, k3, j3, l3);
		// Only touches outside all four buttons count
		if (!rect.contains((int) motionevent.getRawX(),
				(int) motionevent.getRawY())
				&& !rect1.contains((int) motionevent.getRawX(),
						(int) motionevent.getRawY())
				&& !rect2.contains((int) motionevent.getRawX(),
						(int) motionevent.getRawY())
				&& !rect3.contains((int) motionevent.getRawX(),
						(int) motionevent.getRawY()))
			page.keypadVisible = true;
		// Always returns false, so the touch is never consumed and the popup's own outside
		// handling still runs.
		return false;
	}
}
