/*
 * Alias for the style resource id of the voice dialog.
 */
package com.res.voice;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * 录音对话框的样式
 */
public final class Styles {
    public static final int voiceDialog = R.style.VoiceDialog;
}
