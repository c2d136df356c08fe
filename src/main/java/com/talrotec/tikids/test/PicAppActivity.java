/*
 * Launches the system image-capture activity as soon as it is created, using request code 999.
 * Before launching, it makes sure the parent folder of a fixed path under FileManager.getPath()
 * exists. On RESULT_OK, onActivityResult reads the "data" extra from the returned intent.
 */
package com.talrotec.tikids.test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.framework.utils.filemanager.FileManager;

import java.io.File;

public class PicAppActivity extends Activity {
	int requestCode = 999;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			 Bundle extras = data.getExtras();
			 extras.get("data");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String fileUrl = FileManager.getPath() + "/sdcard/test/img.jpg";
        File file = new File(fileUrl);
        // mkdirs creates every missing parent folder; it runs only when the target file does not
        // exist yet.
        if (!file.exists()) {
			file.getParentFile().mkdirs(); 
        }
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
        startActivityForResult(intent, requestCode);
	}
}
