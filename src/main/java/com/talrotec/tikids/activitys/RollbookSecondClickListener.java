package com.talrotec.tikids.activitys;

import android.view.View;

final class RollbookSecondClickListener implements View.OnClickListener {
	final RollbookActivity activity;
	
	RollbookSecondClickListener(RollbookActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(final View aView) {
		// All state changes happen in RollbookActivity.cancelAll. The clicked view is ignored.
		RollbookActivity.cancelAll(activity);
	}
}
