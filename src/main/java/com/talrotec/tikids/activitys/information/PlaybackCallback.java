/*
 * Bridges the recorder's playback events to the owner's voice message views. When playback starts,
 * the play layout, icon and duration label are shown and the icon's frame animation is started.
 * When it stops, control passes to the owner's playRadioMsg.
 */
package com.talrotec.tikids.activitys.information;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.app.recorder.PlaybackListener;
import com.talrotec.tikids.assistant.unicom.R;

final class PlaybackCallback
	implements PlaybackListener
{
	final RemindSituationView	owner;
	
	PlaybackCallback(RemindSituationView remindsituationview)
	{
		owner = remindsituationview;
	}
	
	@Override
	public final void onPlaybackStop()
	{
		owner.playRadioMsg();
	}
	
	@Override
	public final void onPlaybackStart()
	{
		((RemindSituationView) owner).playRadioLayout.setVisibility(View.VISIBLE);
		((RemindSituationView) owner).forumIcon.setVisibility(View.VISIBLE);
		((RemindSituationView) owner).durationText.setVisibility(View.VISIBLE);
		((RemindSituationView) owner).forumIcon
			.setBackgroundResource(R.anim.radio_bofang_msg_anim);
		((AnimationDrawable) ((RemindSituationView) owner).forumIcon
			.getBackground()).start();
	}
}
