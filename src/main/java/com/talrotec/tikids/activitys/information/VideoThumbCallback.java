/*
 * Image-load callback for VideoListAdapter. When a thumbnail arrives, it finds the ImageView in
 * the grid whose tag equals imgPath and shows the bitmap there. It does nothing if the bitmap is
 * null, if no view carries that tag because the row was rebound, or if the adapter's scroll state
 * is 2 (fling).
 */
package com.talrotec.tikids.activitys.information;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.utils.IImageCallBack;

final class VideoThumbCallback implements IImageCallBack {
    final VideoListAdapter adapter;
    private final ViewGroup group;

    VideoThumbCallback(VideoListAdapter videoListAdapter2, ViewGroup viewGroup) {
        this.adapter = videoListAdapter2;
        this.group = viewGroup;
    }

    @Override
    public final void imageLoaded(String imgPath, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) this.group
                    .findViewWithTag(imgPath);
            if (imageView != null && adapter.scrollState != 2) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
