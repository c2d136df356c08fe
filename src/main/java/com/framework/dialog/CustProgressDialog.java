/*
 * Progress dialog with the same window handling as CustDialog, split across lifecycle calls:
 * onCreate hides the status bar, onStart hides the decor view while the base show is under way,
 * and show makes it visible again and sets the window flags once super.show returns.
 */
package com.framework.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class CustProgressDialog extends ProgressDialog {

	public CustProgressDialog(Context context) {
		super(context);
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
	public void onStart() {
		super.onStart();
		// API 11 及以上的版本 显示前先隐藏窗口
		if (Build.VERSION.SDK_INT >= 11) {
			// Dialog.show calls onStart, so the decor is hidden partway through super.show and
			// made visible again only after it returns.
			getWindow().getDecorView().setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {
		
		super.show();
		// API 11 及以上的版本 重新显示窗口，并设置窗口标志
		if (Build.VERSION.SDK_INT >= 11) {
			getWindow().getDecorView().setVisibility(View.VISIBLE);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.flags = 2048;
			// The assignment above drops any flags set before; writing the params back applies the
			// new value.
			getWindow().setAttributes(params);
		}
	}

}
