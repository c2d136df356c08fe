/*
 * On each scheduled tick, decrements the shared pendingCount and posts a message with what 1 and
 * the new value under "time" to the owner's refreshHandler. The view update therefore happens on
 * that handler's thread rather than on the timer thread.
 */
package com.talrotec.tikids.activitys.information;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class CountdownTask3
	extends TimerTask
{
	final VoiceRecordCallback	owner;
	
	CountdownTask3(VoiceRecordCallback voicerecordcallback)
	{
		super();
		this.owner = voicerecordcallback;
	}
	
	@Override
	public final void run()
	{
		owner.owner.pendingCount--;
		Message message = new Message();
		message.what = 1;
		Bundle bundle = new Bundle();
		bundle.putInt("time", owner.owner.pendingCount);
		message.setData(bundle);
		owner.owner.refreshHandler.sendMessage(message);
	}
}
