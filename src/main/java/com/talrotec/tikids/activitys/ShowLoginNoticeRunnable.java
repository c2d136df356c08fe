/*
 * Posted by LoginTask when the url is non-blank. It shows the new-version dialog using the stored
 * address and the remark held in serverUrl.
 */
package com.talrotec.tikids.activitys;

final class ShowLoginNoticeRunnable implements Runnable {
	final LoginTask task;
	
	ShowLoginNoticeRunnable(LoginTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		task.activity.showNewVersionDialog(task.activity.serverAddress, task.activity.serverUrl);
	}
}
