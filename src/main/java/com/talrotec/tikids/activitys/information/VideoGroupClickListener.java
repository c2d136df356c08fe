/*
 * Item click on the folder grid. It flips to the second screen, takes the clicked folder's list as
 * selectedItems, and sets a new type-1 VideoListAdapter over it. That adapter registers itself as
 * albumGrid's scroll listener, so it also takes over scroll handling.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class VideoGroupClickListener implements AdapterView.OnItemClickListener {
    final VadioActivity activity;

    VideoGroupClickListener(VadioActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        activity.flipper.setDisplayedChild(1);
        // Entries of folders must be Lists, or the cast throws.
        activity.selectedItems = (List) activity.folders.get(position);
        activity.adapter = new VideoListAdapter(activity, activity.selectedItems, 1,
                activity.albumGrid);
        activity.albumGrid.setAdapter(activity.adapter);
    }
}
