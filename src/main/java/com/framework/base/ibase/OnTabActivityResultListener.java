/*
 * Lets an activity hosted inside a tab receive forwarded activity results.
 */
package com.framework.base.ibase;

import android.content.Intent;

/**
 * Tab中的Activity接收 onActivityResult
 */
public interface OnTabActivityResultListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
