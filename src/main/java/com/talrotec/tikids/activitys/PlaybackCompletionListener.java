/*
 * When the Courseware player finishes a track, calls courseware.next(null) to move on;
 * AudioItemClickListener registers a new instance each time it starts a track.
 */
package com.talrotec.tikids.activitys;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {
	
	final Courseware courseware;
	PlaybackCompletionListener(Courseware courseware) { this.courseware = courseware; }

	@Override
	public final void onCompletion(MediaPlayer player) {
		// 重要！无论什么情况，播放完毕后，都必须试图播放下一条记录
		courseware.next(null);
	}
}
