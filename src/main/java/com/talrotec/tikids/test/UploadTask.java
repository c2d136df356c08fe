/*
 * Uploads a video in the background for VideoActivity. onPreExecute shows an indeterminate
 * progress dialog on the UI thread, and doInBackground runs VideoActivity.uploadVideo off it.
 * onPostExecute then dismisses the dialog, shows the response in a toast, and finishes the
 * activity only when the response is exactly "Success!".
 */
package com.talrotec.tikids.test;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.analytics.agent.ErrorLogger;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public final class UploadTask extends AsyncTask {
	
	/**
	 * Set in onPreExecute, which runs before onPostExecute, so it is present when dismissed.
	 */
	ProgressDialog progressDialog;
	final VideoActivity activity;
	
	public UploadTask(VideoActivity a) {
		activity = a;
	}
	
	private String uploadVideo() {
		try {
			String response = null;
			response = VideoActivity.uploadVideo();
			return response;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			ErrorLogger.log(activity, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			ErrorLogger.log(activity, e.toString());
		}
		return null;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return uploadVideo();
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		final String output = (String) result;
		// closing progress dialog
		progressDialog.dismiss();
		// Showing server response in Toast
		Toast.makeText(activity, output, Toast.LENGTH_LONG).show();
		System.out.println(output);
		// The literal comes first, so a null response just fails the check and the activity stays
		// open.
		if("Success!".equals(output)) {
			activity.finish();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "", "Uploading..", true);
	}
	
}
