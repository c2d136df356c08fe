/*
 * Callback that AudioPlayClickListener hands to the audio helper's uploadFile call. When the file
 * is ready, it registers a RemindPlaybackListener for this row and bean, then plays the file if it
 * exists on disk.
 */
package com.talrotec.tikids.activitys;

import com.app.recorder.UploadCallback;
import com.talrotec.tikids.bean.information.RemindHistoryBean;

import java.io.File;

final class AudioDownloadCallback implements UploadCallback
{

    private final RemindViewHolder holder;
    private final RemindHistoryBean  bean;
	final AudioPlayClickListener parentListener;

	AudioDownloadCallback(AudioPlayClickListener listener,
            RemindViewHolder holder, RemindHistoryBean bean) { 
        this.parentListener = listener;
        this.holder = holder;
        this.bean = bean; 
    }

    @Override
    public final void onFileReady(File file)
    {
        // The listener is replaced before playRecording is called, so this row's listener is in
        // place when its playback starts.
        parentListener.parentAdapter.owner.audioHelper.setPlaybackListener(new RemindPlaybackListener(this, holder, bean));

        if (file.exists())
        {
            parentListener.parentAdapter.owner.audioHelper.playRecording(file.getAbsolutePath());
        }

    }
}
