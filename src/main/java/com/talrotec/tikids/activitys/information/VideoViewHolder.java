/*
 * Caches one row's views (path, count, icon, left and right layouts, select box), tied to the
 * AlbumAdapter given at construction. The byte constructor ignores its byte and only forwards to
 * the private one.
 */
package com.talrotec.tikids.activitys.information;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class VideoViewHolder {

    TextView pathView;
    TextView countView;
    ImageView iconView;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    ImageView selectBox;
    final AlbumAdapter owner;

    private VideoViewHolder(AlbumAdapter albumAdapter1) {
        this.owner = albumAdapter1;
    }

    VideoViewHolder(AlbumAdapter albumAdapter1, byte b) {
        this(albumAdapter1);
    }
}
