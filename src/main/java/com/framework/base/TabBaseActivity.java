/*
 * Forwards activity results to the activity currently shown in the tab host when it implements
 * OnTabActivityResultListener, then runs the default handling too. Because of this order, the
 * child sees the result first.
 */
package com.framework.base;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;

import com.framework.base.ibase.OnTabActivityResultListener;

public class TabBaseActivity extends TabActivity implements OnTabActivityResultListener {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity aty = getLocalActivityManager().getCurrentActivity(); // 获取当前Activity
		if (aty instanceof OnTabActivityResultListener) {
			OnTabActivityResultListener listener = (OnTabActivityResultListener) aty; // 转换成ActivityResultListener接口
			listener.onActivityResult(requestCode, resultCode, data); // 调用自己的方法
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
