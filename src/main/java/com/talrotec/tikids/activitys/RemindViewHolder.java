/*
 * Holds the child views of one reminder row, along with the RemindPageBase that owns the list, so
 * a recycled row can be rebound from these fields.
 */
package com.talrotec.tikids.activitys;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通知信息容器对象（用以保存当前AdapterView待复用的View指针）
 */
final class RemindViewHolder {
	TextView titleView;
	TextView typeView;
	TextView timeView;
	TextView statusView;
	TextView sizeView;
	TextView durationView;
	ImageView iconView;
	FrameLayout container;
	final RemindPageBase owner;

	RemindViewHolder(RemindPageBase owner) {
		this.owner = owner;
	}
}
