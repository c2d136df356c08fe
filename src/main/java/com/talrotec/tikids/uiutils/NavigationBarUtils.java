/*
 * Reads and writes the system setting navigation_bar_buttons_need_show through the app's content
 * resolver. Both setters store 1, and the check is true only when the stored value is 1.
 */
package com.talrotec.tikids.uiutils;

import android.provider.Settings;

import com.talrotec.tikids.TikidsApp;

public final class NavigationBarUtils {

	public static void forceNavigationButtons() {
		Settings.System.putInt(TikidsApp.getInstance().getContentResolver(),
				"navigation_bar_buttons_need_show", 1);
	}

	public static void enableNavigationButtons() {
		Settings.System.putInt(TikidsApp.getInstance().getContentResolver(),
				"navigation_bar_buttons_need_show", 1);
	}

	public static boolean isNavigationButtonsEnabled() {
		boolean res = false;
		// getInt without a default throws when the setting is absent; the exception is printed and
		// false is returned.
		try {
			res = (Settings.System.getInt(TikidsApp.getInstance()
					.getContentResolver(),
					"navigation_bar_buttons_need_show") == 1) ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
