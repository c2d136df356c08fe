/*
 * Forwards each click to the host page's refreshSituation, whatever view was clicked.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

final class HostClickListener implements View.OnClickListener {
	final RemindPageBase host;
	
	HostClickListener(RemindPageBase aHost) {
		host = aHost;
	}

	@Override
	public void onClick(final View aView) {
		host.refreshSituation();
	}
}
