package com.talrotec.tikids.activitys;

import android.view.View;

final class RollbookFirstClickListener implements View.OnClickListener {
	final RollbookActivity activity;
	
	RollbookFirstClickListener(RollbookActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(final View aView) {
		// All state changes happen in RollbookActivity.selectAll. The clicked view is ignored.
		RollbookActivity.selectAll(activity);
	}
}
