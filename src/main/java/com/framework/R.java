package com.framework;

public final class R {
	public static final class color {
		/**
		 * 下拉刷新部分
		 */
		public static final int kbmc_color_pull = 0x7f070000;
	}

	public static final class drawable {
		public static final int kbmc_icon_folder = 0x7f02011d;
		public static final int kbmc_icon_htm = 0x7f02011e;
		public static final int kbmc_icon_movie = 0x7f02011f;
		public static final int kbmc_icon_music = 0x7f020120;
		public static final int kbmc_icon_photo = 0x7f020121;
		public static final int kbmc_icon_pkg = 0x7f020122;
		public static final int kbmc_icon_txt = 0x7f020123;
		public static final int kbmc_icon_unknow = 0x7f020124;
		public static final int kbmc_icon_zip = 0x7f020125;
		public static final int kbmc_pulltorefresh_arrow = 0x7f020126;
	}

	public static final class id {
		public static final int pull_to_refresh_header = 0x7f0b0281;
		public static final int pull_to_refresh_progress = 0x7f0b0282;
		public static final int pull_to_refresh_image = 0x7f0b0283;
		public static final int pull_to_refresh_text = 0x7f0b0284;
		public static final int pull_to_refresh_updated_at = 0x7f0b0285;
	}

	public static final class layout {
		public static final int kbmc_pull_to_refresh_header = 0x7f030041;
	}

	public static final class string {
		/**
		 * 框架定义字符串
		 */
		public static final int kbmc_app_name = 0x7f060000;
		public static final int kbmc_cancel = 0x7f060001;
		public static final int kbmc_alert_confirm = 0x7f060004;
		public static final int kbmc_alert_title = 0x7f060003;
		public static final int kbmc_tasknetconnection = 0x7f060002;
		public static final int kbmc_task_outtime = 0x7f060005;
		public static final int kbmc_task_nonet = 0x7f060006;
		public static final int kbmc_utils_displaymetrics = 0x7f060007;
		public static final int kbmc_utils_progressdialog_title = 0x7f060008;
		public static final int kbmc_utils_progressdialog_message = 0x7f060009;
		public static final int kbmc_utils_exit = 0x7f06000a;
		public static final int kbmc_pull_to_refresh_pull_label = 0x7f06000b;
		public static final int kbmc_pull_to_refresh_release_label = 0x7f06000c;
		/**
		 * 下拉刷新部分
		 */
		public static final int kbmc_pull_to_refresh_refreshing_label = 0x7f06000d;
		public static final int kbmc_pull_to_refresh_tap_label = 0x7f06000e;
		/**
		 * 分页部分
		 */
		public static final int kbmc_footer_more = 0x7f06000f;
	}
}
