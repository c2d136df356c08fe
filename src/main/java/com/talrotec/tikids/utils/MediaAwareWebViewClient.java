/*
 * Routes link clicks in the WebView: URLs containing .3gp, .mp4 or .flv go to an external
 * ACTION_VIEW intent, and all others load in the same view.
 */
package com.talrotec.tikids.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MediaAwareWebViewClient extends WebViewClient
{
    final ProgressWebView webView;

    MediaAwareWebViewClient(ProgressWebView progresswebview)
    {
        this.webView = progresswebview;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        int i = 0;
        // i stays 0 when .3gp is found, which the check below treats as a match; otherwise i takes
        // the .mp4 or .flv position.
        int j = s.indexOf(".3gp");
        if(j == -1)
		{
            i = s.indexOf(".mp4");
			if(i == -1)
			{
				i = s.indexOf(".flv");
			}
        }
        if(i != -1)
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
            webview.getContext().startActivity(intent);
        } else
        {
            webview.loadUrl(s);
        }
        // Returns true in every case because the load has already been started here by hand.
        return true;
    }
}
