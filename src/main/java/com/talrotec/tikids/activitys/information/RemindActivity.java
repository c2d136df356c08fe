package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.os.Bundle;

import com.framework.activity.AbstractActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;

/**
 * Hosts the reminder send page; the page is built only after the layout is set, so it can reach
 * its views.
 */
public class RemindActivity extends AbstractActivity {

	RemindSendPage reminder;

	@Override
	public void ensureUI(Bundle instance) {		// 设置布局，初始化成员变量
		setContentView(R.layout.info_remind);
		reminder = new RemindSendPage(this);
	}

	@Override
	public void refreshUI() {
	}

	@Override
	public void refreshUI(Object obj) {
	}

	@Override
	public void fillData() {
	}

	@Override
	public void loadData(Intent intent) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		reminder.refreshOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		reminder.setupViews();
	}

	/**
	 * Back goes to the send page only while the shared flag is false; otherwise the main activity
	 * goes to its main screen.
	 */
	@Override
	public void onBackPressed() {
		if (!ConstantUtils.isGoToMain) {
			reminder.refreshSituation();
		} else {
			DataCache.mainActivityInstance.goToMain();
		}
		// Reset after every press, so each clearing of the flag lets the page handle one back
		// press only.
		ConstantUtils.isGoToMain = true;
	}

}
