package com.talrotec.tikids.upload.cc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talrotec.tikids.upload.UploadBinder;

/**
 * The video upload service that the moments screen binds while it lives; binding hands back an
 * UploadBinder.
 */
public class UploadService extends Service {

	private final UploadBinder binder = new UploadBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
