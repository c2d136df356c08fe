/*
 * Touch listener for the popup. When a touch lands outside the popup, it sets the more button's
 * tag to true, unless the touch is on the button itself.
 */
package com.talrotec.tikids.activitys;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class PopupOutsideTouchListener implements OnTouchListener {
    final MainActivity activity;
    
    PopupOutsideTouchListener(MainActivity activity) {
        this.activity = activity;
    }
	@Override
	public final boolean onTouch(View view, MotionEvent mEvent) { 
    	if (mEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
    		Rect rect = new Rect();
    		int[] location = new int[2];
    		activity.moreButton.getLocationOnScreen(location);
    		// The button's screen rectangle is its on-screen origin plus its size: an origin of
    		// (100, 40) and a size of 80x60 give (100,40)-(180,100).
    		int left = location[0], top = location[1];
    		int right = left + activity.moreButton.getWidth();
    		int bottom = top + activity.moreButton.getHeight(); 
    		rect.set(left, top, right, bottom);
    		int xPosition = (int)mEvent.getRawX();
    		int yPosition = (int)mEvent.getRawY();
    		// Touches on the button are left to ToggleTagClickListener, which flips the tag
    		// itself.
    		if (!rect.contains(xPosition, yPosition)) {
    			activity.moreButton.setTag(true);
    		}
    	}
    	// Returning false does not consume the event, so the popup still receives it.
    	return false;
    }
}
