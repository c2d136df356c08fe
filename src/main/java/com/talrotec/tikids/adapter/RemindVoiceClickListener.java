/*
 * Starts fetching one voice message: passes its path to the adapter's voicePlayer.uploadFile with
 * a RemindVoiceDownloadListener, which plays the file once it is handed over.
 */
package com.talrotec.tikids.adapter;

import android.view.View;

import com.talrotec.tikids.bean.MygradesRemindHistoryBean;

final class RemindVoiceClickListener implements View.OnClickListener{
	
	final RemindHistoryAdapter adapter;
	
	private final MygradesRemindHistoryBean bean;
	private final String path;
	
	RemindVoiceClickListener(RemindHistoryAdapter remindhistoryadapter,String path,MygradesRemindHistoryBean bean){
		adapter = remindhistoryadapter;
		this.path = path;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		
		adapter.voicePlayer.uploadFile(this.path, new RemindVoiceDownloadListener(this, bean));
	}

	
}
