/*
 * Image-load callback for AlbumAdapter that puts a loaded bitmap into the ImageView in the given
 * group whose tag equals imgPath. The image stays untouched if the bitmap is null, if no view
 * carries that tag any longer because the row was rebound, or if the adapter's scroll state is 2
 * (fling).
 */
package com.talrotec.tikids.activitys.information;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.utils.IImageCallBack;

final class ThumbLoadCallback implements IImageCallBack {
    final AlbumAdapter owner;
    private final ViewGroup group;

    ThumbLoadCallback(AlbumAdapter albumAdapter2, ViewGroup viewGroup) {
        this.owner = albumAdapter2;
        this.group = viewGroup;
    }

    @Override
    public final void imageLoaded(String imgPath, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) this.group
                    .findViewWithTag(imgPath);
            if (imageView != null && owner.scrollState != 2) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
