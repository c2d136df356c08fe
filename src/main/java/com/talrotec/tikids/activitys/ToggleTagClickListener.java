/*
 * Click handler that treats the view's Boolean tag as the menu state. The tag's value is passed to
 * toggleMoreMenu and then inverted for the next click.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleTagClickListener implements OnClickListener {
    final MainActivity activity;
    
    ToggleTagClickListener(MainActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		// The tag must already hold a Boolean before the first click, because its value is unboxed
		// here.
		boolean isShow=(Boolean)v.getTag();
		MainActivity.toggleMoreMenu(activity, isShow);
		v.setTag(!isShow);
	}
}
