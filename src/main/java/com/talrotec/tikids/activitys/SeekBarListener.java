/*
 * Lets the user drag the Courseware progress bar to seek. Setting pending during the drag stops
 * ProgressUpdater from overwriting the bar. On release, the player seeks to the bar's progress,
 * which is in the same unit that ProgressUpdater writes from getCurrentPosition.
 */
package com.talrotec.tikids.activitys;

import android.widget.SeekBar;

final class SeekBarListener implements
		SeekBar.OnSeekBarChangeListener {
	
	final Courseware courseware;
	SeekBarListener(Courseware courseware) { this.courseware = courseware; }

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// 拖拽时，主进度条暂停更新
		courseware.pending = true;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// 松开时，音频从该位置播放；同时主进度条恢复更新
		courseware.mediaPlayer.seekTo(seekBar.getProgress());
        courseware.pending = false;
	}
}
