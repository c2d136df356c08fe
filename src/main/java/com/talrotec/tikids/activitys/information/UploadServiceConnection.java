/*
 * Keeps the upload service's binder in the activity once binding completes, so the activity can
 * hand work to it.
 */
package com.talrotec.tikids.activitys.information;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talrotec.tikids.upload.UploadBinder;

final class UploadServiceConnection implements ServiceConnection {

    final MomentsActivity activity;

    UploadServiceConnection(MomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast directly, so this connection works only with a service that returns
        // an UploadBinder.
        activity.uploadBinder = (UploadBinder) service;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {

    }
}
