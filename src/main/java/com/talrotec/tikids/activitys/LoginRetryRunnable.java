/*
 * Posted by LoginTask when the response has a blank url; it calls the login screen's loadLastUser.
 */
package com.talrotec.tikids.activitys;

final class LoginRetryRunnable implements Runnable {
	final LoginTask task;
	
	LoginRetryRunnable(LoginTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		task.activity.loadLastUser();
	}
}
