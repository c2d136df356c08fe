/*
 * Keeps link navigation inside the courseware WebView: each requested URL is loaded into the same
 * view, and returning true tells the WebView the load has been handled.
 */
package com.talrotec.tikids.activitys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CoursewareWebViewClient extends WebViewClient {
	
	final Courseware courseware;
	CoursewareWebViewClient(Courseware courseware) { this.courseware = courseware; }
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
