/*
 * Alias for the id of the volume image view inside the voice dialog layout.
 */
package com.res.voice;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * 录音对话框中的音量图
 */
public final class Ids {
    public static final int volumeImage = R.id.voice_volume_image;
}
