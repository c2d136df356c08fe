/*
 * Activity that only sets the info_remind layout in ensureUI; its refresh, fill and load callbacks
 * are left empty.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.os.Bundle;

import com.framework.activity.AbstractActivity;
import com.talrotec.tikids.assistant.unicom.R;

public class ArchivesActivity extends AbstractActivity {

	@Override
	public void refreshUI() {

	}

	@Override
	public void refreshUI(Object uiData) {

	}

	@Override
	public void ensureUI(Bundle savedInstanceState) {
		this.setContentView(R.layout.info_remind);
	}

	@Override
	public void fillData() {

	}

	@Override
	public void loadData(Intent data) {

	}

}
