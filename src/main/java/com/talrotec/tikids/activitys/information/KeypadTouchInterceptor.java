/*
 * Watches touches that land outside a popup and sets the page's keypadVisible flag when such a
 * touch misses the send, primary, go-back and students buttons. Each button's screen bounds are
 * rebuilt on every event from getLocationOnScreen plus its width and height. They are then tested
 * against the event's raw screen coordinates. The listener returns false in both paths, so it
 * never consumes the event. InputKeypadPopup reads the flag when it is dismissed.
 */
package com.talrotec.tikids.activitys.information;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class KeypadTouchInterceptor implements android.view.View.OnTouchListener {
	final RemindSendPage page;

	KeypadTouchInterceptor(RemindSendPage remindsendpage) {
		page = remindsendpage;

	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		// Only ACTION_OUTSIDE events are examined; any other action returns false at once.
		if (motionevent.getAction() != MotionEvent.ACTION_OUTSIDE)
			return false;
		Rect sendRect = new Rect();
		Rect primaryRect = new Rect();
		Rect goBackRect = new Rect();
		Rect studentsRect = new Rect();
		int sendLocation[] = new int[2];
		// Screen coordinates are needed because getRawX/getRawY are screen-based, not view-local.
		// For example, a button at (40, 900) sized 200 by 80 gives the rect 40,900 to 240,980.
		page.sendButton.getLocationOnScreen(sendLocation);
		sendRect.set(sendLocation[0], sendLocation[1],
				sendLocation[0] + page.sendButton.getWidth(),
				sendLocation[1] + page.sendButton.getHeight());
		int primaryLocation[] = new int[2];
		page.primaryButton.getLocationOnScreen(primaryLocation);
		primaryRect.set(primaryLocation[0], primaryLocation[1],
				primaryLocation[0] + page.primaryButton.getWidth(),
				primaryLocation[1] + page.primaryButton.getHeight());
		int goBackLocation[] = new int[2];
		page.goBackButton.getLocationOnScreen(goBackLocation);
		goBackRect.set(goBackLocation[0], goBackLocation[1],
				goBackLocation[0] + page.goBackButton.getWidth(),
				goBackLocation[1] + page.goBackButton.getHeight());
		int studentsLocation[] = new int[2];
		page.studentsButton.getLocationOnScreen(studentsLocation);
		studentsRect.set(studentsLocation[0], studentsLocation[1],
				studentsLocation[0] + page.studentsButton.getWidth(),
				studentsLocation[1] + page.studentsButton.getHeight());
		// Only touches outside all four buttons count
		if (!sendRect.contains((int) motionevent.getRawX(),
				(int) motionevent.getRawY())
				&& !primaryRect.contains((int) motionevent.getRawX(),
						(int) motionevent.getRawY())
				&& !goBackRect.contains((int) motionevent.getRawX(),
						(int) motionevent.getRawY())
				&& !studentsRect.contains((int) motionevent.getRawX(),
						(int) motionevent.getRawY()))
			page.keypadVisible = true;
		return false;
	}
}
