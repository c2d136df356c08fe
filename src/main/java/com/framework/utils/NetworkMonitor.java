/*
 * Reports whether the device is online and, if so, which network type is active, as one integer.
 */
package com.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkMonitor {

	/**
	 * @return 0 没有连接网络；否则为连接的网络类型(ConnectivityManager.TYPE_*)加1
	 */
	public static int getSelfNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Adding 1 keeps 0 free for offline; for example, TYPE_MOBILE (0) returns 1 and TYPE_WIFI
		// (1) returns 2.
		return (info == null || !info.isConnected()) ? 0 : info.getType() + 1;
	}
}
