/*
 * Wrap-content popup for the page. On dismiss it drops the page's popupWindow reference, but only
 * while keypadVisible is set.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.PopupWindow;

final class InputKeypadPopup extends PopupWindow {
	final RemindSendPage page;

	InputKeypadPopup(RemindSendPage remindsendpage, View view) {
		// -2 is WRAP_CONTENT for both width and height.
		super(view, -2, -2);
		page = remindsendpage;
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		if (page.keypadVisible)
			page.popupWindow = null;
	}

	@Override
	public final void showAtLocation(View view, int i, int j, int k) {
		super.showAtLocation(view, i, j, k);
	}
}
