/*
 * Uploads a file from external storage to a test URL as a hand-built multipart/form-data POST and
 * reports progress through UploadProgressHandler. A click reads the relative path from the text
 * field and runs the upload on a new thread. The thread writes the file bytes between a header
 * part and a closing boundary. It sends one message with what 0 before writing, then a what 1
 * message after every chunk of up to 1 KB. Errors are printed and logged.
 */
package com.talrotec.tikids.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.analytics.agent.ErrorLogger;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.utils.UtilsMarker;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadActivity4 extends Activity {
	ProgressBar progressBar;
	private EditText pathInput;
	private Handler progressHandler = new UploadProgressHandler(this);

	public void onClick(View v) {
		// The path is read on the main thread before the worker starts, since views should be
		// touched only from the UI thread.
		String pathStr = pathInput.getText().toString();
		// the upload runs off the main thread, where the platform refuses network access
		new Thread(() -> {
		try {
			UtilsMarker um = new UtilsMarker();

			Handler h = progressHandler;
			// File object, to be uploaded
			File fUpload = new File(Environment.getExternalStorageDirectory(),
					pathStr);

			// HTTP Post Part
			String strPart1 = "-----------------------------7db1c523809b2\r\n";
			// Each boundary line in the body must be the boundary from the Content-Type header
			// prefixed with --, and the last one also ends with --. Between them come the
			// Content-Disposition for form field "file" with the given path as filename, the
			// content type, and a blank line before the file bytes.
			String strPart2 = "Content-Disposition: form-data; name=\"file\"; filename=\""
					+ pathStr + "\"\r\n";
			String strPart3 = "Content-Type: application/octet-stream\r\n\r\n";
			String strPart4 = "\r\n-----------------------------7db1c523809b2--\r\n";

			byte[] bPart1 = strPart1.getBytes("UTF-8");
			byte[] bPart2 = strPart2.getBytes("UTF-8");
			byte[] bPart3 = strPart3.getBytes("UTF-8");
			byte[] bPart4 = strPart4.getBytes("UTF-8");

			URL httpUrl = new URL(getString(R.string.url_test_upload));
			HttpURLConnection httpConn = (HttpURLConnection) httpUrl
					.openConnection();
			httpConn.setRequestMethod("POST");
			httpConn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=---------------------------7db1c523809b2");
			// Content-Length is the four framing arrays plus the file size; framing of 150 bytes
			// and a 10,000-byte file gives 10150. It must equal exactly what is written below.
			String strLength = String.valueOf(bPart1.length + bPart2.length
					+ bPart3.length + bPart4.length + fUpload.length());
			httpConn.setRequestProperty("Content-Length", strLength);

			long lSum = 0;
			long lCount = (int) (bPart1.length + bPart2.length + bPart3.length
					+ bPart4.length + fUpload.length());

			// Update the progress bar
			Message msg = new Message();
			msg.what = 0;
			Bundle bd = msg.getData();
			// The first message, with what 0, carries the total body size.
			bd.putInt("finish", (int) lCount);
			h.sendMessage(msg);

			// Output has to be enabled before getOutputStream, or no request body can be written.
			httpConn.setDoOutput(true);
			OutputStream os = httpConn.getOutputStream();
			InputStream is = new FileInputStream(fUpload);
			os.write(bPart1);
			os.write(bPart2);
			os.write(bPart3);
			byte bRead[] = new byte[1024];
			int iLength = 0;
			// Copies the file in chunks of up to 1024 bytes; lSum counts file bytes only, and each
			// chunk sends a what 1 message with the running total.
			while ((iLength = is.read(bRead)) != -1) {
				os.write(bRead, 0, iLength);
				lSum += iLength;

				// Update the progress bar
				msg = new Message();
				msg.what = 1;
				bd = msg.getData();
				bd.putInt("finish", (int) lSum);
				h.sendMessage(msg);
			}
			os.write(bPart4);
			is.close();
			os.close();
			// getResponseCode finishes the request and waits for the server's status line.
			int state = httpConn.getResponseCode();

		} catch (Exception e) {
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		}
		}).start();
	}

	// 处理UI
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main3);
		progressBar = (ProgressBar) findViewById(R.id.downloadPB);
		pathInput = (EditText) findViewById(R.id.pathET);
	}
}
