package com.talrotec.tikids.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Button;

import com.talrotec.tikids.assistant.unicom.R;

import java.io.File;

/**
 * Opens a local file in the app the system has for its type; with none, offers the viewer's
 * download in the browser.
 */
public final class FileOpener {

	public void open(Activity activity, File file) {
		String name = file.getName();
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Button download = new Button(activity);
			download.setText(R.string.download);
			download.setOnClickListener(new BrowserOpenListener(this, activity));
			new AlertDialog.Builder(activity).setMessage(R.string.file_no_viewer).setView(download).show();
		}
	}
}
