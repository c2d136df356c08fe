/*
 * Toggles audio playback on the shared Courseware player when a row's button is tapped. If the
 * player is idle, the tapped row starts playing. Tapping the row that is playing or paused stops
 * it and hides the audio bar. Tapping a different row stops the current track and starts the
 * tapped one. Each start path sets selectedIndex before playCurrent and registers fresh seek bar
 * and completion listeners. The list is then refreshed so the adapter can redraw its button icons
 * from selectedIndex.
 */
package com.talrotec.tikids.activitys;

import android.view.View;

public final class AudioItemClickListener implements View.OnClickListener {
	
	final Courseware courseware;
	/**
	 * Row index in the list; it is compared with courseware.selectedIndex to tell whether this row
	 * is the current track.
	 */
	int position;
	String fileName;
	String filePath;

	public AudioItemClickListener(Courseware courseware, int position , String fileName, String filePath) {
		this.courseware = courseware;
		this.position = position;
		this.fileName = fileName;
		this.filePath = filePath;
	}
	
    // 点击一个音频文件播放该文件
	@Override
	public final void onClick(View view) {
		
		courseware.audioLayout.setVisibility(View.VISIBLE);
		
		if (!courseware.mediaPlayer.isPlaying() && !courseware.paused) {	// 当前播放器闲置，或已经被中止
			Courseware.postProgressUpdate(courseware);
			courseware.selectedIndex = position;
			courseware.playCurrent();								// 播放当前音频记录
			courseware.progressBar.setOnSeekBarChangeListener(new SeekBarListener(courseware));
			courseware.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(courseware));
		
		} else if (courseware.mediaPlayer.isPlaying() || courseware.paused) {	// 处于播放或暂停状态
			if (courseware.selectedIndex == position) {					// 点中的是正在播放或暂停的记录，则中止播放
				// -1 matches no row, so on refresh every row is drawn with the play icon again.
				courseware.selectedIndex = -1;
				courseware.mediaPlayer.stop();	
				
				courseware.audioLayout.setVisibility(View.GONE);
			
			} else {													// 点中的是其他记录，则播放该项记录
				courseware.mediaPlayer.stop();						// 中止当前播放
				Courseware.postProgressUpdate(courseware);
				courseware.selectedIndex = position;
				courseware.playCurrent();								// 开始播放被点中的记录
				courseware.progressBar.setOnSeekBarChangeListener(new SeekBarListener(courseware));
				courseware.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(courseware));
			}
		}
		
		courseware.audioAdapter.notifyDataSetChanged();
	}
}
