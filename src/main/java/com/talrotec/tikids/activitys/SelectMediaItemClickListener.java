/*
 * Toggles a tapped media file in the picker's selectedItems list and its fileSelected flag, then
 * refreshes the grid and the count label. The app-wide TikidsApp.mediaCount is set to 6 whenever
 * an item is selected and reset to 0 when the selection empties. The limit check only applies
 * while it is 6.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.activitys.information.AlbumActivity;
import com.talrotec.tikids.bean.MediaFileBean;

final class SelectMediaItemClickListener implements AdapterView.OnItemClickListener {
    final SelectMediaFileActivity activity;

    SelectMediaItemClickListener(SelectMediaFileActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        MediaFileBean mediaBean = (MediaFileBean)activity.mediaList.get(position);
        // A tap toggles the item in selectedItems and in its fileSelected flag.
        if(mediaBean.fileSelected)
        {
            mediaBean.fileSelected = false;
            activity.selectedItems.remove(mediaBean);
            if(activity.selectedItems.size() == 0)
            {
                // loadMediaByType receives mediaCount before it is reset, so here it is called
                // with 6.
                activity.loadMediaByType(TikidsApp.mediaCount);
                TikidsApp.mediaCount = 0;
            }
        } else
        {
            // When AlbumActivity.maxSelectCount items are already picked, a tap on a new item
            // shows the limit toast and changes nothing.
            if(TikidsApp.mediaCount == 6 && activity.selectedItems.size() == AlbumActivity.maxSelectCount)
            {
                activity.showLimitToast(1, view);
                return;
            }
            mediaBean.fileSelected = true;
            activity.selectedItems.add(mediaBean);
            TikidsApp.mediaCount = 6;
        }

        activity.mediaAdapter.notifyDataSetChanged();
        activity.countView.setText((new StringBuilder(String.valueOf(activity.selectedItems.size()))).toString());
    }
}
