/*
 * Records video through a separate record-button listener and uploads the newest file in the media
 * storage folder. createVideoUri gives a timestamped target file URI. onActivityResult with
 * request code 200 shows the saved file name once the file exists at videoUri. uploadVideo posts
 * the newest recording as the raw request body. onCreate wires the two buttons to
 * RecordClickListener and UploadClickListener, each given this activity.
 */
package com.talrotec.tikids.test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.framework.base.ibase.OnTabActivityResultListener;
import com.framework.utils.filemanager.FileManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class VideoActivity extends Activity implements
		OnTabActivityResultListener {
	/**
	 * Target file of the current recording; onActivityResult reads its path, so it must be set
	 * before a result with code 200 arrives.
	 */
	Uri videoUri;

	static String defaultText() {
		return "";
	}

	// sends the newest recording of the media storage folder and returns the server's reply
	static String uploadVideo() throws IOException {
		File video = null;
		// Scans every file and keeps the one with the latest modification time; an empty folder
		// leaves video null.
		for (File f : FileManager.mkDir("MdiaStorageDir").listFiles()) {
			if (video == null || f.lastModified() > video.lastModified()) {
				video = f;
			}
		}
		if (video == null) {
			throw new IOException("No recording in media storage folder");
		}
		HttpClient client = new DefaultHttpClient();
		// The file name goes in the fileName query parameter, and the file bytes form the whole
		// body, typed video/mp4.
		HttpPost post = new HttpPost(TikidsApp.getInstance().getString(R.string.url_test_video_upload)
				+ "?fileName=" + video.getName());
		post.setEntity(new FileEntity(video, "video/mp4"));
		HttpResponse response = client.execute(post);
		// The reply body is decoded as UTF-8 and returned to the caller.
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	// builds a timestamped .mp4 file uri in the media storage folder
	static Uri createVideoUri() {
		File mediaDir = FileManager.mkDir("MdiaStorageDir");
		File mediaFile;
		// The folder is created here if it is still missing; null is returned only when mkdirs
		// fails.
		if (!mediaDir.exists() && !mediaDir.mkdirs()) {
			mediaFile = null;
		} else {
			// Timestamps are to the second, so a time of 14:30:05 gives VID_<date>_143005.mp4, and
			// two calls within the same second produce the same name.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			mediaFile = new File(mediaDir.getPath() + File.separator + "VID_"
					+ timeStamp + ".mp4");
		}
		return mediaFile == null ? null : Uri.fromFile(mediaFile);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 200) {
			File vFile = new File(videoUri.getPath());
			if (vFile.exists()) {
				TextView textView = (TextView) findViewById(R.id.VideoRecordFinished);
				textView.setText("Video is saved as " + vFile.getName());
			}
		}
	}

	private int buttonState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video1);
		buttonState = 11;
		Button recordButton = (Button) findViewById(R.id.VideoRecordButton);
		recordButton.setOnClickListener(new RecordClickListener(this));
		Button playButton = (Button) findViewById(R.id.VideoRecordUploadButton);
		playButton.setOnClickListener(new UploadClickListener(this));
	}
}
