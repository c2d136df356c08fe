/*
 * Starts or stops a test download from one button whose label doubles as its state. While the
 * label equals the download string, a click relabels the button, creates a Downloader bound to the
 * shared DownloadProgressHandler and starts fetching the test URL. Any other label stops the
 * running task. The handler writes into progressBar and percentText, which is why those two fields
 * are package-visible.
 */
package com.talrotec.tikids.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ErrorLogger;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.utils.Downloader;

public class DownloadActivity1 extends Activity {
	ProgressBar progressBar;
	TextView percentText;
	private EditText pathInput;
	private Downloader downloadTask;
	/**
	 * Created along with the activity, so progress messages reach the views found in onCreate;
	 * those views must be bound before the first message arrives.
	 */
	private Handler handler = new DownloadProgressHandler(this);

	public void onClick(View v) {
		Button btn = (Button) v;
		// The label is compared with the resource string, so the relabel below is what sends the
		// next click to the stop branch.
		if (btn.getText().equals(
				CacheManager.getInstance().getApplication().getResources()
						.getString(R.string.download))) {
			try {
				btn.setText(CacheManager.getInstance().getApplication()
						.getResources().getString(R.string.suspend));
				downloadTask = new Downloader(handler);
				downloadTask.download(getString(R.string.url_test_download));
			} catch (Exception e) {
				e.printStackTrace();
				ErrorLogger.log(this, e.toString());
				Toast.makeText(
						getApplicationContext(),
						CacheManager.getInstance().getApplication()
								.getResources()
								.getString(R.string.download), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			btn.setText(CacheManager.getInstance().getApplication()
					.getResources().getString(R.string.downloadfail));
			// Reached once the first branch has changed the label away from the download text.
			downloadTask.stop();
		}
	}

	// 处理UI
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main3);
		pathInput = (EditText) findViewById(R.id.pathET);
		progressBar = (ProgressBar) findViewById(R.id.downloadPB);
		percentText = (TextView) findViewById(R.id.percentTV);
	}
}
