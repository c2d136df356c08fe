/*
 * On its first press (repeat count 0), the back key shows the exit prompt from Util and consumes
 * the event; other keys and held-back repeats get the default handling.
 */
package com.framework.base;

import android.view.KeyEvent;

import com.framework.utils.Util;

public class BaseTabActivity extends BaseActivity {

	/** {@inheritDoc} */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isProcessed;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Util.exitPrompt(this);
			isProcessed = true;
		} else {
			isProcessed = super.onKeyDown(keyCode, event);
		}
		return isProcessed;
	}

}
