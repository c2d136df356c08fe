/*
 * Click handler that switches the main activity held in DataCache to its moment tab, then sets the
 * isGoToMain flag in ConstantUtils.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;

/**
 * 
 * 返回首页
 * 
 * 
 */
final class GoToMainListener implements View.OnClickListener {

	final SubMainActivity activity;

	GoToMainListener(SubMainActivity subMainActivity) {
		this.activity = subMainActivity;
	}

	@Override
	public final void onClick(View view) {
		DataCache.mainActivityInstance.switchToTab(MainActivity.tabMoment);
		ConstantUtils.isGoToMain = true;
	}
}
