/*
 * Item click in a folder's video grid. It looks up the clicked AlbumPhoto and refuses it if it is
 * too large. Otherwise it returns its path under "vadiofilePath" with result code 2000 and closes
 * the picker.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.media.AlbumPhoto;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VadioActivity activity;

    VideoItemClickListener(VadioActivity activity2) {
        this.activity = activity2;
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The position indexes selectedItems, which must be the list the grid's adapter was built
        // from, as VideoGroupClickListener sets it. A size of exactly 157286400 passes; only
        // strictly larger sizes are refused.
        AlbumPhoto albumityBean = (AlbumPhoto) activity.selectedItems
                .get(position);
        // 157286400 is 150 × 1024 × 1024. A larger size only shows a toast and leaves the
        // picker open.
        if (albumityBean.size > 157286400) {
            CustomToast customToast = new CustomToast(activity);
            customToast.show(activity.getResources().getString(
                    R.string.videosizeoutofrange));
        } else {
            Intent intent = new Intent(activity, MomentsActivity.class);
            intent.putExtra("vadiofilePath", albumityBean.filePath);
            // setResult comes before finish so that the result goes back to the activity that
            // started the picker.
            activity.setResult(2000, intent);
            activity.finish();
        }
    }

}
