/*
 * Popup window for the main screen that wraps its content view in both width and height. The
 * dismiss override adds nothing beyond PopupWindow's own behaviour.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

final class MainMenuPopup extends PopupWindow {
    final MainActivity activity;
    
    MainMenuPopup(MainActivity activity, View contentView) {
    	 super(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
    }
    
	@Override
	public final void dismiss() {
		super.dismiss();
	}
}
