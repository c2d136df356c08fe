/*
 * Declares an empty interface; ProgressChromeClient reads an instance of it from
 * ProgressWebView.customClient.
 */
package com.talrotec.tikids.utils;

public  interface  WebTitleListener {
}
