/*
 * Drives a reminder row's play icon from playback events. On start, it sets and starts the
 * animated background and records remind._id in the owning RemindPageBase's emptyHint. On stop, it
 * halts the animation, sets the static radio_msg_play3 icon, resets emptyHint to "" and refreshes
 * the parent adapter so the rows redraw.
 */
package com.talrotec.tikids.activitys;

import android.graphics.drawable.AnimationDrawable;

import com.app.recorder.PlaybackListener;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.information.RemindHistoryBean;

/**
 * 通知播放状态监听
 */
final class RemindPlaybackListener implements PlaybackListener {
	private final RemindViewHolder viewHolder;
	private final RemindHistoryBean remind;
	final AudioDownloadCallback adapter;

	RemindPlaybackListener(AudioDownloadCallback adapter,
			RemindViewHolder viewHolder,
			RemindHistoryBean remind) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.remind = remind;
	}

	/**
	 * 停止回调
	 */
	@Override
	public final void onPlaybackStop() {
		// The animation resource is applied first so that the cast on the next line acts on the
		// animation drawable before the static icon replaces it.
		viewHolder.iconView.setBackgroundResource(R.anim.radio_bofang_msg_anim);
		((AnimationDrawable) viewHolder.iconView.getBackground()).stop();
		viewHolder.iconView
		.setBackgroundResource(R.drawable.radio_msg_play3);
		
		((RemindPageBase) adapter.parentListener.parentAdapter.owner).emptyHint = "";
		adapter.parentListener.parentAdapter.notifyDataSetChanged();
	}

	/**
	 * 播放回调
	 */
	@Override
	public final void onPlaybackStart() {
		viewHolder.iconView.setBackgroundResource(R.anim.radio_bofang_msg_anim);
		((AnimationDrawable) viewHolder.iconView
		.getBackground()).start();
		
		((RemindPageBase) adapter.parentListener.parentAdapter.owner).emptyHint = remind._id;
	}

}
