/*
 * Key listener that dismisses its popup on the back key and consumes it by returning true. Other
 * keys return false and keep their default handling.
 */
package com.talrotec.tikids.utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupKeyListener implements View.OnKeyListener
{
	private final PopupWindow window;

	PopupKeyListener(PopupWindow window)
	{
		this.window = window;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			AppUtils.dismissWindow(window);
			result = true;
		}
		return result;
	}
}
