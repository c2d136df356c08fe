/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded there, and returning
 * true tells WebView the app handled it.
 */
package com.talrotec.tikids.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PolicyWebViewClient extends WebViewClient {
	final PolicyActivity activity;

	PolicyWebViewClient(PolicyActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView aView, String aUrl) {
		aView.loadUrl(aUrl);
		return true;
	}
}
