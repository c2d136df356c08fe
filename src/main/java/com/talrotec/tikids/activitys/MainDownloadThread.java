/*
 * Background thread that downloads an update package for the main screen into the app's root
 * directory. The file name is the last path segment of the URL; if that name is blank, the
 * progress dialog is cancelled and the thread stops. The thread stores the content length in
 * elapsedTime and the running byte count in pendingOffset. It posts a DownloadProgressRunnable for
 * each 1 KB chunk, then posts UpdateInstallRunnable. Protocol and I/O errors are logged and the
 * dialog is cancelled.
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

final class MainDownloadThread extends Thread {
	final MainActivity activity;
	private final String url;
	MainDownloadThread(MainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	@Override
	public final void run() {
		activity.apkFileName = AppUtils.getLastPathSegment(url);
		if(StringUtils.isBlank(activity.apkFileName)) {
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
			activity.elapsedTime = e.getContentLength();
	  		
			content = e.getContent(); 
		
			if (content != null) {   
				File dest = new File(AppUtils.getAppRootDir(), activity.apkFileName);
		  		out = new FileOutputStream(dest);
		  		byte[] b = new byte[1024];
		  		int n;
		  		// The byte count is reset so that a repeated download counts from zero.
		  		activity.pendingOffset = 0;
		  	    while ((n = content.read(b)) != -1) {
		  	    	out.write(b, 0, n);
		  	    	activity.pendingOffset = activity.pendingOffset + n;
		  	    	// One runnable is posted per chunk so that the dialog is updated on the
		  	    	// handler's thread, not on this one.
		  	    	activity.handler.post(new DownloadProgressRunnable(this));
		  	    }
			}
				
				if (out != null) {
					out.flush();
					out.close();
				}
				
				if (content != null)
					content.close();
				
				// This line is reached only without an exception, so the install step runs after
				// the file has been written and closed.
				activity.handler.post(new UpdateInstallRunnable(this));
				
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			ErrorLogger.log(activity,e.toString());
			activity.progressDialog.cancel();
		} catch (IOException e) {
			e.printStackTrace();
			ErrorLogger.log(activity,e.toString());
			activity.progressDialog.cancel();
		} finally {
			// The finally block closes the streams on the error paths. After a success they are
			// closed again, and closeQuietly ignores any IOException from that.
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
