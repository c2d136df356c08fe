/*
 * Mirrors page-load progress into the progress bar of a ProgressWebView and passes progress and
 * title events on to the default WebChromeClient behavior.
 */
package com.talrotec.tikids.utils;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient
{
    final ProgressWebView webView;

    public ProgressChromeClient(ProgressWebView progresswebview)
    {
        this.webView = progresswebview;
    }

    @Override
    public final void onProgressChanged(WebView webview, int i)
    {
        // At 100 the bar is hidden; any lower value first shows it again if hidden and then sets
        // the value, so a new page load brings the bar back.
        if(i == 100)
        {
            webView.progressBar.setVisibility(8);
        } else
        {
            if(webView.progressBar.getVisibility() == 8)
                webView.progressBar.setVisibility(0);
            webView.progressBar.setProgress(i);
        }
        super.onProgressChanged(webview, i);
    }

    @Override
    public final void onReceivedTitle(WebView webview, String s)
    {
        super.onReceivedTitle(webview, s);
        if(webView.customClient != null)
        {
            WebTitleListener listener = webView.customClient;
        }
    }
}
