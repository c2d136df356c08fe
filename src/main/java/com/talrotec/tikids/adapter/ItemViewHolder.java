/*
 * Row holder for ClassesAdapter that keeps a row's title, icon and optional checkbox views, so
 * recycled rows skip findViewById.
 */
package com.talrotec.tikids.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	final ClassesAdapter owner;
	/**
	 * 标题
	 */
	TextView titleView;

	/**
	 * 头像
	 */
	ImageView iconView;

	/**
	 * checkBox
	 */
	Button checkBox;

	ItemViewHolder(ClassesAdapter owner) {
		this.owner = owner;
	}

}
