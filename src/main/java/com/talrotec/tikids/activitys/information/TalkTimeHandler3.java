package com.talrotec.tikids.activitys.information;

import android.os.Handler;
import android.os.Message;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * Updates the owner's title text with the jcsj_talk_time format. Message 1 carries the remaining
 * seconds under "time" and shows them; message 2 marks the end of a recording and shows 60.
 */
final class TalkTimeHandler3
	extends Handler
{
	final RemindSituationView	owner;
	
	TalkTimeHandler3(RemindSituationView view)
	{
		super();
		this.owner = view;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 1:
				{
					// 获取计时
					int total = message.getData()
						.getInt("time");
					
					// 显示时间
					if (total >= 0)
					{
						owner.titleText.setText(String.format(owner.activity
							.getResources().getString(R.string.jcsj_talk_time),
							total));
					}
					else
					{
						// Negative counts are clamped, so a tick that reaches -2 still shows 0.
						owner.titleText.setText(String.format(owner.activity
							.getResources().getString(R.string.jcsj_talk_time),
							0));
					}
					break;
				}
			case 2:
				{
					// 语音录制完毕
					
					// 显示时间
					owner.titleText.setText(String.format(owner.activity
						.getResources().getString(R.string.jcsj_talk_time),
						60));
					break;
				}
		}
	}
}
