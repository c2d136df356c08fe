/*
 * Caches the child views of one album_item row, so VideoListAdapter.getView finds them once per
 * inflated row and gets them back from the row's tag when the row is recycled.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class AlbumViewHolder {

    TextView pathView;
    TextView countView;
    ImageView iconView;
    RelativeLayout albumLayout;
    RelativeLayout imageLayout;
    ImageView selectBox;
    ImageView badgeIcon;
    final VideoListAdapter adapter;

    private AlbumViewHolder(VideoListAdapter videoListAdapter1) {
        this.adapter = videoListAdapter1;
    }

    /**
     * The byte is ignored; this constructor is visible to the package and only forwards to the
     * private one.
     */
    AlbumViewHolder(VideoListAdapter videoListAdapter1, byte b) {
        this(videoListAdapter1);
    }
}
