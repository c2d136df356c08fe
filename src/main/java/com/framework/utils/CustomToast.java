/*
 * Keeps one Toast, created in the constructor, and reuses it for every message: each show call
 * sets that same toast's duration and text and then shows it, and cancel hides it.
 */
package com.framework.utils;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    Context mContext;
    Toast mToast;

    public CustomToast(Context ct) {
        mContext = ct;
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
    }

    public void cancel() {
        mToast.cancel();
    }

    public void show(int msgId, int time) {
        show(mContext.getText(msgId), time);
    }

    public void show(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void show(CharSequence msg, int time) {
        mToast.setDuration(time);

        mToast.setText(msg);
        mToast.show();
    }

}
