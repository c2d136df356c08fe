package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.os.Bundle;

import com.framework.activity.AbstractActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;

/**
 * Hosts the situation reminder view; the view is built only after the layout is set.
 */
public class RemindNormalActivity extends AbstractActivity {

	RemindSituationView normalReminder;

	@Override
	public void ensureUI(Bundle instance) {		// 设置布局，初始化成员变量
		setContentView(R.layout.info_remind_norm);
		normalReminder = new RemindSituationView(this);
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
		normalReminder.refreshOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		normalReminder.setupViews();
	}

	/**
	 * Same routing as the send page: while the shared flag is false the situation view handles
	 * back, otherwise the main activity goes to its main screen.
	 */
	@Override
	public void onBackPressed() {
		if (!ConstantUtils.isGoToMain) {
			normalReminder.refreshSituation();
		} else {
			DataCache.mainActivityInstance.goToMain();
		}
		// Reset after every press, so each clearing of the flag lets the view handle one back
		// press only.
		ConstantUtils.isGoToMain = true;
	}

}
