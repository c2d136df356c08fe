/*
 * Copies the player's position into progressBar once per second, skipping the update while the
 * player is not playing or while a seek drag has set pending. It reposts itself on every run,
 * including runs that skip the update.
 */
package com.talrotec.tikids.activitys;

final class ProgressUpdater implements Runnable {

	final Courseware courseware;
	ProgressUpdater(Courseware courseware) { this.courseware = courseware; }
	
	@Override 
	public final void run() {
		if (courseware.mediaPlayer.isPlaying() && !courseware.pending) {
			courseware.progressBar.setProgress(courseware.mediaPlayer.getCurrentPosition());
		}
		courseware.handler.postDelayed(this, 1000);
	}
}
