/*
 * Runnable that reschedules itself on forum.handler every 30 seconds. Mode 0 reloads the remote
 * groups and any other mode requests the detail info.
 */
package com.talrotec.tikids.activitys;

final class PeriodicRefresher implements Runnable {
	final Forum forum;

	private final int refreshMode;

	PeriodicRefresher(Forum forum, int refreshMode) {
		this.forum = forum;
		this.refreshMode = refreshMode;
	}

	@Override
	public final void run() {
		// The next run is posted before the work, so the 30-second cycle keeps going even if the
		// refresh call below throws.
		forum.handler.postDelayed(this, 30000L);
		if (refreshMode == 0) {
			forum.loadRemoteGroups();
			return;
		} else {
			forum.requestBabaInfo();
			return;
		}
	}
}
