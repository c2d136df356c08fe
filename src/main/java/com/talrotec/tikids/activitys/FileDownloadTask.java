/*
 * Downloads one URL into Courseware.webMediaPath on a background thread and reports the outcome
 * with a toast. The file name is the URL-decoded last path segment, and a name that contains a
 * separator or equals "." or ".." is rejected. If a file of that name already exists, it is kept
 * and no request is sent. doInBackground returns the name on success, or null on rejection, a
 * non-200 status or any exception, and onPostExecute chooses the toast from that.
 */
package com.talrotec.tikids.activitys;

import android.os.AsyncTask;
import android.widget.Toast;

import com.analytics.agent.ErrorLogger;
import com.talrotec.tikids.assistant.unicom.R;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class FileDownloadTask extends AsyncTask {
	
	final Courseware courseware;
	public FileDownloadTask(Courseware courseware) { this.courseware = courseware; }

	private String downloadFile(String... urls) {
		
		String uri = urls[0];
		// Example: a URL ending in "/files/lesson%201.mp3" yields "lesson 1.mp3".
		String fileName = URLDecoder.decode(uri.substring(uri.lastIndexOf("/") + 1));
		// The check runs after decoding, so an encoded "%2F" or "%2E%2E" segment is caught as
		// well.
		if (!isPlainFileName(fileName)) {
			return null;
		}
		File storeDir = new File(Courseware.webMediaPath);
		if (!storeDir.exists()) {
			storeDir.mkdirs();
		}
		File file = new File(Courseware.webMediaPath, fileName);
		
		// 如果文件存在，则不需要下载:)
		if (!file.exists()) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				try {
					HttpGet get = new HttpGet(uri);
					HttpResponse httpResponse = httpClient.execute(get);
					
					if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
						InputStream inputStream = httpResponse.getEntity().getContent();
						try {
							courseware.copyStreamToFile(file, inputStream);
						} finally {
							// The inner finally closes the stream before the outer finally shuts
							// the client down.
							inputStream.close();
						}
					} else {
						fileName = null;
					}
				} finally {
					// Runs after a 200 response, after a non-200 status and after a thrown
					// exception alike.
					httpClient.getConnectionManager().shutdown();
				}
			} catch (Exception e) {
				e.printStackTrace();
				ErrorLogger.log(courseware.getApplicationContext(), e.toString());
				// Any failure here, including a failure while copying, makes onPostExecute show
				// the failure toast.
				fileName = null;
			}
		}
		
		return fileName;
	}
	
	private static boolean isPlainFileName(String name) {
		return name.indexOf('/') < 0
				&& name.indexOf(File.separatorChar) < 0
				&& !".".equals(name)
				&& !"..".equals(name);
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// DownloadStartListener passes a String[] to execute, so params arrives as that array and
		// the cast holds.
		return downloadFile((String[])params);
	}
    
    @Override
	protected final void onCancelled() {
		super.onCancelled();
	}
	  
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		// Holds the bare file name from downloadFile, or null on failure.
		String path = (String)result;
		if (path == null) {
			Toast.makeText(courseware, courseware.getResources().getString(R.string.affix_file_download_fail), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(courseware, "已保存到SD卡。", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
