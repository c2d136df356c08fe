/*
 * WebView that places a horizontal ProgressBar, 3 pixels high and full width, at its top-left
 * corner. It installs ProgressChromeClient and MediaAwareWebViewClient, each given this view, and
 * enables plugins.
 */
package com.talrotec.tikids.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

	ProgressBar progressBar;
	WebTitleListener customClient;

	@SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attr) {
		super(context, attr);
		this.progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// WebView extends AbsoluteLayout, so absolute x and y params place the child;
		// onScrollChanged moves them by the scroll offset.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.FILL_PARENT, 3, 0, 0));
		addView(this.progressBar);
		setWebChromeClient(new ProgressChromeClient(this));
		getSettings().setPluginState(WebSettings.PluginState.ON);
		setWebViewClient(new MediaAwareWebViewClient(this));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// keep the progress bar pinned to the visible top edge
		LayoutParams params = (LayoutParams) this.progressBar
				.getLayoutParams();
		params.x = l;
		params.y = t;
		this.progressBar.setLayoutParams(params);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
