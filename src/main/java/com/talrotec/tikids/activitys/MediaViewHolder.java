/*
 * Holds a grid cell's thumbnail, selection-icon and mask views so that getView can reuse them when
 * the cell is recycled.
 */
package com.talrotec.tikids.activitys;

import android.widget.ImageView;

final class MediaViewHolder {
	final MediaFileAdapter adapter;
	ImageView image;

	ImageView floatImage;

	ImageView maskImage;

	MediaViewHolder(MediaFileAdapter adapter) {
		this.adapter = adapter;
	}
}
