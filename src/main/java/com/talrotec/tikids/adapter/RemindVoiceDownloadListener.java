/*
 * When the voice file arrives, installs a RemindVoicePlayListener for this bean on the shared
 * player, then plays the file only if it exists on disk.
 */
package com.talrotec.tikids.adapter;

import com.app.recorder.UploadCallback;
import com.talrotec.tikids.bean.MygradesRemindHistoryBean;

import java.io.File;

final class RemindVoiceDownloadListener implements UploadCallback{

	final RemindVoiceClickListener parent;

	private final MygradesRemindHistoryBean bean;
	
	RemindVoiceDownloadListener(RemindVoiceClickListener remindvoiceclicklistener,MygradesRemindHistoryBean bean){
		this.parent = remindvoiceclicklistener;
		this.bean = bean;
	}
	
	@Override
	public void onFileReady(File paramFile) {
		
		parent.adapter.voicePlayer
		.setPlaybackListener(new RemindVoicePlayListener(this,bean));
		
		if (paramFile.exists())
			parent.adapter.voicePlayer.playRecording(paramFile
					.getAbsolutePath());
	
	}

}
