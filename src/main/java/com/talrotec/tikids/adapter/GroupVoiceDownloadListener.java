/*
 * Receives the file for a tapped voice message and installs a GroupVoicePlayListener on the shared
 * recorder so the icon follows playback. It plays the file only if it exists on disk.
 */
package com.talrotec.tikids.adapter;

import com.talrotec.tikids.bean.forum.LetterBean;
import com.app.recorder.UploadCallback;

import java.io.File;

final class GroupVoiceDownloadListener implements UploadCallback {
	final GroupVoiceClickListener parent;

	private final LetterItemHolder holder;

	private final LetterBean letter;

	GroupVoiceDownloadListener(GroupVoiceClickListener letteritemholder,
			LetterBean letter, LetterItemHolder holder) {
		this.parent = letteritemholder;
		this.letter = letter;
		this.holder = holder;
	}

	@Override
	public final void onFileReady(File paramFile) {
		this.parent.adapter.v_recorder
				.setPlaybackListener(new GroupVoicePlayListener(this, letter,
						holder));
		if (paramFile.exists())
			this.parent.adapter.v_recorder.playRecording(paramFile
					.getAbsolutePath());
	}
}
