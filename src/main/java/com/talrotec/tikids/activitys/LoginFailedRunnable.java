/*
 * Posted by LoginTask when the result code is not 1; it calls the login screen's loadLastUser.
 */
package com.talrotec.tikids.activitys;

final class LoginFailedRunnable implements Runnable {
	final LoginTask task;
	
	LoginFailedRunnable(LoginTask task) {
		this.task = task;
	}
			
	@Override
	public final void run() {
		task.activity.loadLastUser();
	}
}
