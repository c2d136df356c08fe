/*
 * Toggles a photo's selection when it is tapped in the album grid. The selection lives in the
 * activity's selectedKeys, keyed by file path. The photo's selected state and the cell's check
 * image are kept in step with those keys. A photo over the size limit is refused with a toast and
 * nothing changes. A new pick is also refused once remainingCount keys are held.
 */
package com.talrotec.tikids.activitys.information;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.media.AlbumPhoto;

final class AlbumPhotoSelectListener implements
        AdapterView.OnItemClickListener {

    final AlbumActivity activity;

    AlbumPhotoSelectListener(AlbumActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        final AlbumPhoto photo = (AlbumPhoto) activity.imageItems.get(position);
        // 10 * 1024 * 1024 is 10,485,760; any larger size stops here, before any selection state
        // is touched.
        if (photo.size > 10 * 1024 * 1024) {
            new CustomToast(activity).show(activity.getResources()
                    .getString(R.string.sizeoutofrange));
            return;
        }

        final ImageView iView = (ImageView) view.findViewById(R.id.cb_select);
        if (activity.selectedKeys.contains(photo.filePath)) {
            activity.selectedKeys.remove(photo.filePath);
            photo.setSelectedState(0);
            iView.setVisibility(View.GONE);
        } else {
            // Example: with remainingCount 3 and two keys held, a third pick is added. With three
            // keys held, the next pick shows the limit toast formatted with 3.
            if (activity.selectedKeys.size() < activity.remainingCount) {
                activity.selectedKeys.add(photo.filePath);
                if (photo.getSelectedState() == 0) {
                    photo.setSelectedState(1);
                    iView.setVisibility(View.VISIBLE);
                } else {
                    photo.setSelectedState(1);
                    iView.setVisibility(View.VISIBLE);
                }
            } else {
                new CustomToast(activity)
                        .show(String
                                .format(activity
                                        .getResources()
                                        .getString(
                                                R.string.toast_message_vedio_onlythree2),
                                        activity.remainingCount));
            }
        }
    }
}
