/*
 * Static aliases for the voice recorder's drawable ids: a warning icon, a toast background, and
 * fourteen volume images named volume1 to volume14, each bound to the matching numbered drawable.
 */
package com.res.voice;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * 录音机用到的图片
 */
public final class Drawables {
    public static final int voiceWarning = R.drawable.voice_warning;
    public static final int toastBackground = R.drawable.voice_toast_background;
    public static final int volume1 = R.drawable.voice_volume_1;
    public static final int volume2 = R.drawable.voice_volume_2;
    public static final int volume3 = R.drawable.voice_volume_3;
    public static final int volume4 = R.drawable.voice_volume_4;
    public static final int volume5 = R.drawable.voice_volume_5;
    public static final int volume6 = R.drawable.voice_volume_6;
    public static final int volume7 = R.drawable.voice_volume_7;
    public static final int volume8 = R.drawable.voice_volume_8;
    public static final int volume9 = R.drawable.voice_volume_9;
    public static final int volume10 = R.drawable.voice_volume_10;
    public static final int volume11 = R.drawable.voice_volume_11;
    public static final int volume12 = R.drawable.voice_volume_12;
    public static final int volume13 = R.drawable.voice_volume_13;
    public static final int volume14 = R.drawable.voice_volume_14;
}
