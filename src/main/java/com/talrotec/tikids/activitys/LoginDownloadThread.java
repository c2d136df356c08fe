/*
 * Background thread that downloads an update package for the login screen into the app's root
 * directory. The file name is the last path segment of the URL; if that name is blank, the
 * progress dialog is cancelled and the thread stops. While copying in 1 KB chunks, the thread
 * stores the content length and the running byte count on the activity. It posts a
 * DownloadProgressUpdater to the activity's handler for each chunk, then posts
 * DownloadCompleteRunnable to install. Protocol and I/O errors are logged and the dialog is
 * cancelled.
 */
package com.talrotec.tikids.activitys;

import com.framework.utils.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.talrotec.tikids.utils.AppUtils;
import com.analytics.agent.ErrorLogger;

final class LoginDownloadThread extends Thread {
	final LoginActivity activity;
	private final String url;
	
	LoginDownloadThread(LoginActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public final void run() {
		activity.apkPath = AppUtils.getLastPathSegment(url);
		if(StringUtils.isBlank(activity.apkPath)) {
			activity.progressDialog.cancel();
			return;
		}
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);  
		InputStream content = null;
		OutputStream out = null;
		try {  
			HttpResponse r = client.execute(get); 
			HttpEntity e = r.getEntity();
			// The content length is stored before reading starts, so every progress runnable
			// posted from the loop divides by the final total.
			activity.lastEventTime = e.getContentLength();
			
			content = e.getContent(); 
			
			if (content != null) {   
				File dest = new File(AppUtils.getAppRootDir(), activity.apkPath);
		  		out = new FileOutputStream(dest);
		  		byte[] buffer = new byte[1024];
		  		int offset;
		  		// The byte count is reset so that a repeated download counts from zero.
		  		activity.retryCount = 0;
		  	    while ((offset = content.read(buffer)) != -1) {
		  	    	out.write(buffer, 0, offset);
		  	    	activity.retryCount += offset;
		  	    	// A new runnable is posted for each chunk so that the dialog is updated on the
		  	    	// handler's thread rather than this one.
		  	    	activity.handler.post(new DownloadProgressUpdater(this));
		  	    }
			}
			
			if (out != null) {
				out.flush();
				out.close();
			}
			
			if (content != null)
				content.close();
			// This line is reached only when no exception was thrown, so installation starts after
			// the file has been written and closed.
			activity.handler.post(new DownloadCompleteRunnable(this));
				
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			ErrorLogger.log(activity,e.toString());
			activity.progressDialog.cancel();
		} catch (IOException e) {
			e.printStackTrace();
			ErrorLogger.log(activity,e.toString());
			activity.progressDialog.cancel();
		} finally {
			// The finally block closes the streams on the error paths. On success they are already
			// closed, and closeQuietly swallows any IOException from the second close.
			closeQuietly(out);
			closeQuietly(content);
		}
	}

	/**
	 * Closes the stream if it is non-null and ignores IOException, so cleanup never throws out of
	 * run.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
}
