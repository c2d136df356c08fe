package com.cc.video.sdk.upload;

import android.app.Application;

import com.cc.video.sdk.error.CcError;
import com.cc.video.sdk.error.CcErrorType;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stands in for the video-cloud upload SDK: uploads one request's file on a thread of its own
 * and reports to its listener. The file goes as the body of
 * {@code POST <server>/video/upload?userId=<apiKey>&fileName=<name>}; the server answers
 * {@code {"rtnCode":1,"msg":"","videoId":"..."}}. The server is the scheme, host and port of the
 * request's notify URL or, when the request has none, of the app's configured server address
 * (its string resource url_bbts_bjlt).
 */
public class CcUploader {

	private static final int WAIT = 100;
	private static final int UPLOAD = 200;
	private static final int PAUSE = 300;
	private static final int FINISH = 400;

	private final CcUploadRequest request;
	private CcUploadListener listener;
	private volatile int status = WAIT;
	private volatile boolean stopped;

	public CcUploader(CcUploadRequest request, String apiKey) {
		this.request = request;
	}

	public void setListener(CcUploadListener listener) {
		this.listener = listener;
	}

	/** Starts (or, after a pause, restarts) the upload from the file's first byte. */
	public synchronized void start() {
		if (status == UPLOAD || status == FINISH) {
			return;
		}
		stopped = false;
		status = UPLOAD;
		new Thread(new Runnable() {
			@Override
			public void run() {
				upload();
			}
		}, "CcUploader").start();
	}

	/** Stops the transfer; the listener hears status 300. start() begins again. */
	public synchronized void pause() {
		if (status != UPLOAD) {
			return;
		}
		stopped = true;
		status = PAUSE;
		if (listener != null) {
			listener.onCallback(request, PAUSE);
		}
	}

	/** Stops the transfer for good; the listener hears nothing more. */
	public synchronized void cancel() {
		stopped = true;
		listener = null;
		status = WAIT;
	}

	private void upload() {
		CcUploadListener l = listener;
		if (l != null) {
			l.onStart();
			l.onCallback(request, UPLOAD);
		}
		File file = request.filePath == null ? null : new File(request.filePath);
		if (file == null || !file.isFile()) {
			fail(CcErrorType.INVALID_REQUEST, "no file to upload: " + request.filePath);
			return;
		}
		String server;
		try {
			server = serverAddress();
		} catch (Exception e) {
			fail(CcErrorType.INVALID_REQUEST, "no server address: " + e);
			return;
		}
		long total = file.length();
		HttpURLConnection connection = null;
		try {
			URL url = new URL(server + "/video/upload?userId=" + encode(request.apiKey) + "&fileName="
					+ encode(file.getName()));
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(60000);
			connection.setFixedLengthStreamingMode(total);
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			long sent = 0;
			int lastPercent = -1;
			InputStream in = new FileInputStream(file);
			try {
				OutputStream out = connection.getOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					if (stopped) {
						return;
					}
					out.write(buffer, 0, n);
					sent += n;
					int percent = (int) (sent * 100 / Math.max(total, 1));
					// The last byte is reported only once the server has taken the video.
					if (sent < total && percent != lastPercent) {
						lastPercent = percent;
						progress(sent, total, null);
					}
				}
				out.close();
			} finally {
				in.close();
			}
			int httpCode = connection.getResponseCode();
			if (httpCode != HttpURLConnection.HTTP_OK) {
				fail(CcErrorType.PROCESS_FAIL, "server answered HTTP " + httpCode);
				return;
			}
			JSONObject reply = new JSONObject(read(connection.getInputStream()));
			String videoId = reply.optString("videoId", "");
			if (reply.optInt("rtnCode", 0) != 1 || videoId.length() == 0) {
				fail(CcErrorType.PROCESS_FAIL, reply.optString("msg", "upload refused"));
				return;
			}
			if (stopped) {
				return;
			}
			status = FINISH;
			progress(total, total, videoId);
			l = listener;
			if (l != null) {
				l.onCallback(request, FINISH);
			}
		} catch (IOException e) {
			fail(CcErrorType.NETWORK_ERROR, e.toString());
		} catch (Exception e) {
			fail(CcErrorType.PROCESS_FAIL, e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void progress(long sent, long total, String videoId) {
		CcUploadListener l = listener;
		if (l != null && !stopped) {
			l.onProgress(sent, total, videoId);
		}
	}

	private void fail(CcErrorType type, String message) {
		int statusNow = status;
		CcUploadListener l = listener;
		if (stopped || l == null) {
			return;
		}
		status = WAIT;
		l.onError(new CcError(type, message), statusNow);
	}

	/** Scheme, host and port of the notify URL, else of the app's configured server address. */
	private String serverAddress() throws Exception {
		String address = request.notifyUrl;
		if (address == null || !address.startsWith("http")) {
			Application app = (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			address = app.getString(app.getResources().getIdentifier("url_bbts_bjlt", "string",
					app.getPackageName()));
		}
		URL url = new URL(address);
		return url.getProtocol() + "://" + url.getAuthority();
	}

	private static String encode(String value) throws IOException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
