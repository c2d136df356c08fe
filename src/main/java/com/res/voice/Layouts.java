/*
 * Alias for the layout id of the voice recording dialog.
 */
package com.res.voice;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * 录音对话框
 */
public final class Layouts {
    public static final int voiceDialog = R.layout.voice_dialog;
}
