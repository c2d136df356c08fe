/*
 * On click, drops the page's popup reference when a popup exists and is outside-touchable;
 * otherwise it finishes the host activity.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final RemindSendPage owner;

	CloseClickListener(RemindSendPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (// 点击空白区域，取消弹出窗口
				owner.popupWindow != null && owner.popupWindow.isOutsideTouchable()) {
			if (owner.popupWindow != null) {
				owner.popupWindow = null;
			}
		} else {
			owner.activity.finish();
		}
	}

}
