/*
 * Dialog that hides the status bar, closes itself whenever it loses window focus, and on API 11
 * and up keeps its window hidden while the base show runs, then reveals it and sets its window
 * flags.
 */
package com.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * 自定义dailog
 * 
 * 
 */
public class CustDialog extends Dialog {

	public CustDialog(Context context) {
		super(context);
	}

	public CustDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// API 11 及以上的版本 隐藏系统状态栏
		if (Build.VERSION.SDK_INT >= 11) {
			getWindow().getDecorView().setSystemUiVisibility(4);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			// Any focus loss, such as another window coming to the front, closes the dialog, so it
			// cannot stay open behind other content.
			this.dismiss();
		}
	}

	@Override
	public void show() {
		// API 11 及以上的版本 先隐藏窗口再显示，并设置窗口标志
		if (Build.VERSION.SDK_INT >= 11) {
			getWindow().getDecorView().setVisibility(View.GONE);
			super.show();
			getWindow().getDecorView().setVisibility(View.VISIBLE);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// Plain assignment replaces every flag already in the layout params with this single
			// value, rather than adding to them.
			params.flags = 2048;
			// Changes to the params object take effect only once they are written back to the
			// window here.
			getWindow().setAttributes(params);
		} else {
			super.show();
		}
	}

}
