/*
 * Handles a tap on an album folder. It flips the view flipper to its second child, takes that
 * folder's image list and rebuilds the image grid's adapter over it in mode 1.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity paramAlbumActivity) {
        this.activity = paramAlbumActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        this.activity.flipper.setDisplayedChild(1);

        // The tapped position indexes folders directly, so folders and the folder list shown must
        // stay in the same order.
        this.activity.imageItems = (List) this.activity.folders.get(paramInt);
        // Keys selected in a previously opened folder are dropped before the new grid is built.
        this.activity.selectedKeys.clear();

        this.activity.folderAdapter = new AlbumAdapter(this.activity, this.activity.imageItems,
                1, this.activity.imageGrid);
        this.activity.imageGrid.setAdapter(this.activity.folderAdapter);
    }
}
