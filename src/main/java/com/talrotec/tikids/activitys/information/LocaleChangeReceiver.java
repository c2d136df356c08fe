/*
 * Reacts to the system locale-changed broadcast. It rebuilds the owner's key maps and sets every
 * eat, drink, sleep, stool and mood option label again from string resources, so the options are
 * relabelled without recreating the view.
 */
package com.talrotec.tikids.activitys.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrotec.tikids.assistant.unicom.R;

final class LocaleChangeReceiver extends BroadcastReceiver
{
	final RemindSituationView	owner;
	
	LocaleChangeReceiver(RemindSituationView view)
	{
		super();
		owner = view;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Only ACTION_LOCALE_CHANGED is handled; equals is called on getAction directly, so the
		// delivered intent is expected to carry an action.
		if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED))
		{
			// The key maps are rebuilt before any label changes. Eat and stool have three options
			// each, and drink, sleep and mood four each; every option takes the string with its
			// own number.
			owner.initKeyMaps();
			owner.eatOption1.setText(owner.activity.getResources()
				.getString(R.string.bre1));
			owner.eatOption2.setText(owner.activity.getResources()
				.getString(R.string.bre2));
			owner.eatOption3.setText(owner.activity.getResources()
				.getString(R.string.bre3));
			owner.drinkOption1.setText(owner.activity.getResources()
				.getString(R.string.yin1));
			owner.drinkOption2.setText(owner.activity.getResources()
				.getString(R.string.yin2));
			owner.drinkOption3.setText(owner.activity.getResources()
				.getString(R.string.yin3));
			owner.drinkOption4.setText(owner.activity.getResources()
				.getString(R.string.yin4));
			owner.sleepOption1.setText(owner.activity.getResources()
				.getString(R.string.mian1));
			owner.sleepOption2.setText(owner.activity.getResources()
				.getString(R.string.mian2));
			owner.sleepOption3.setText(owner.activity.getResources()
				.getString(R.string.mian3));
			owner.sleepOption4.setText(owner.activity.getResources()
				.getString(R.string.mian4));
			owner.stoolOption1.setText(owner.activity.getResources()
				.getString(R.string.bian1));
			owner.stoolOption2.setText(owner.activity.getResources()
				.getString(R.string.bian2));
			owner.stoolOption3.setText(owner.activity.getResources()
				.getString(R.string.bian3));
			owner.moodOption1.setText(owner.activity.getResources().getString(
				R.string.qing1));
			owner.moodOption2.setText(owner.activity.getResources().getString(
				R.string.qing2));
			owner.moodOption3.setText(owner.activity.getResources().getString(
				R.string.qing3));
			owner.moodOption4.setText(owner.activity.getResources().getString(
				R.string.qing4));
		}
	}
}
