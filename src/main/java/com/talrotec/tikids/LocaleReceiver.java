/*
 * Holds the application, which registers it for locale-change broadcasts; receiving one runs an
 * empty handler.
 */
package com.talrotec.tikids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听语言变化
 */
final class LocaleReceiver extends BroadcastReceiver
{
    final TikidsApp app;
    LocaleReceiver(TikidsApp app) {
        super();
        this.app = app;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }

}
