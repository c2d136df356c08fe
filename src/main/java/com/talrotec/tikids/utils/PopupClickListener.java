/*
 * Click listener that dismisses its popup through AppUtils.dismissWindow on any click.
 */
package com.talrotec.tikids.utils;

import android.view.View;
import android.widget.PopupWindow;

final class PopupClickListener implements View.OnClickListener
{
	private final PopupWindow window;

	PopupClickListener(PopupWindow window)
	{
		this.window = window;
	}

	@Override
	public final void onClick(View v)
	{
		AppUtils.dismissWindow(window);
	}
}
