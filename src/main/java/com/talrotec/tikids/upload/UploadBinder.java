package com.talrotec.tikids.upload;

import android.os.Binder;

/**
 * What UploadService hands to the screens that bind it.
 */
public class UploadBinder extends Binder {
}
