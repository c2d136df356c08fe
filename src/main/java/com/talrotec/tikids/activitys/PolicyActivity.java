/*
 * Shows a page bundled in the app's assets in a WebView with JavaScript enabled. Pause, resume and
 * destroy are passed on to the WebView so that it follows the activity's lifecycle.
 */
package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.framework.activity.AbstractActivity;
import com.talrotec.tikids.assistant.unicom.R;

public class PolicyActivity  extends AbstractActivity{

	 WebView webView;
	
	@Override
	public void ensureUI(Bundle savedInstanceState) {
		setContentView(R.layout.policy);
		webView = (WebView) this.findViewById(R.id.webview);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);	
		settings.setPluginState(WebSettings.PluginState.ON);
		
		webView.loadUrl("file:///android_asset/copyright3ikids.html");
		// PolicyWebViewClient, which receives this activity, handles the WebView's page events.
		webView.setWebViewClient(new PolicyWebViewClient(this));
	}

	@Override
	public void fillData() {
		
	}

	@Override
	public void refreshUI() {
		
	}

	@Override
	public void refreshUI(Object data) {
		
	}

	@Override
	public void loadData(Intent intent) {
		
	}

	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy(); the WebView must not be used after destroy().
		webView.removeAllViews();
		webView.destroy();
	}

	@Override
	protected void onPause() {
		webView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		webView.onResume();
		super.onResume();
	}
	
}
