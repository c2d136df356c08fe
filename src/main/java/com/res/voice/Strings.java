/*
 * Alias for the id of the recording-too-short message.
 */
package com.res.voice;

import com.talrotec.tikids.assistant.unicom.R;

/**
 * 录音机的提示
 */
public final class Strings {
    public static final int recordTooShort = R.string.voice_record_too_short;
}
