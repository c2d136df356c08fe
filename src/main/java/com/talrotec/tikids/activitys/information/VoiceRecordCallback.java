/*
 * Drives the hold-to-talk recording UI. onRecordStart gives the button its recording look and
 * loads pendingCount with the recorder's maximum duration. It then schedules CountdownTask3 every
 * second after a one-second delay, creating the timer and task only when absent. onRecordFinish
 * cancels the timer, shows either the idle layout or the play controls with the duration, and
 * posts message 2 to refreshHandler.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Message;
import android.view.View;

import com.app.recorder.RecordListener;
import com.app.recorder.VoiceRecorder;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;

import java.util.Timer;

public final class VoiceRecordCallback
	implements RecordListener
{
	final RemindSituationView	owner;
	
	public VoiceRecordCallback(RemindSituationView remindsituationview)
	{
		owner = remindsituationview;
	}
	
	@Override
	public final void onRecordFinish(String voiceFile, int voiceDuration)
	{
		RemindSituationView.cancelTimer(owner);
		
		// A zero duration or a blank path counts as no recording, so neither path field is
		// changed.
		if (voiceDuration == 0 || StringUtils.isBlank(voiceFile))
		{
			owner.holdTalkButton.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk);
			owner.holdTalkButton.setText(owner.activity.getResources()
				.getString(R.string.jcsj_holding_down_the_talk));
			owner.msgDeleteButton.setVisibility(View.GONE);
			owner.playRadioLayout.setVisibility(View.GONE);
			owner.forumIcon.setVisibility(View.GONE);
			owner.durationText.setVisibility(View.GONE);
		}
		else
		{
			owner.holdTalkButton.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk);
			owner.holdTalkButton.setText(owner.activity.getResources()
				.getString(R.string.jcsj_holding_down_the_talk));
			
			owner.holdTalkButton.setVisibility(View.GONE);
			owner.msgDeleteButton.setVisibility(View.VISIBLE);
			
			owner.playRadioLayout.setVisibility(View.VISIBLE);
			owner.forumIcon.setVisibility(View.VISIBLE);
			owner.durationText.setVisibility(View.VISIBLE);
			owner.durationText.setText((new StringBuilder(String
				.valueOf(voiceDuration))).append(
				owner.activity.getResources().getString(R.string.second))
				.toString());
			
			if (voiceFile != null && !voiceFile.equals(""))
			{
				owner.teacherVoicePath = voiceFile;
				// filePath receives the duration as text (12 seconds gives "12"), while the audio
				// file path goes to teacherVoicePath.
				owner.filePath = (new StringBuilder(String
					.valueOf(voiceDuration))).toString();
			}
		}
		
		Message message = new Message();
		message.what = 2;
		owner.refreshHandler.sendMessage(message);
	}
	
	@Override
	public final void onRecordStart()
	{
		owner.playRadioLayout.setVisibility(View.GONE);
		owner.forumIcon.setVisibility(View.GONE);
		owner.holdTalkButton
			.setBackgroundResource(R.drawable.jylxc_radio_msg_touch_talk_xd);
		owner.holdTalkButton.setText(owner.activity.getResources().getString(
			R.string.loosen_the_end));
		owner.pendingCount = VoiceRecorder.getMaxDuration();
		if (owner.timer == null)
		{
			owner.timer = new Timer();
		}
		if (owner.timerTask == null)
		{
			owner.timerTask = new CountdownTask3(this);
		}
		// Timer.schedule throws IllegalStateException for a task that was already scheduled or
		// cancelled, so timerTask must be null again before the next recording starts.
		if (owner.timer != null && owner.timerTask != null)
		{
			owner.timer.schedule(owner.timerTask, 1000L, 1000L);
		}
	}
}
