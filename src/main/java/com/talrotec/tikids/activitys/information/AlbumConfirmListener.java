package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.view.View;

import com.framework.utils.CustomToast;
import com.talrotec.tikids.assistant.unicom.R;

/**
 * 选择相册页面确定点击监听器
 */
final class AlbumConfirmListener implements View.OnClickListener {

    final AlbumActivity activity;

    AlbumConfirmListener(AlbumActivity albumActivity) {
        activity = albumActivity;
    }

    /**
     * A null selection counts as empty and only shows a toast.
     */
    public final void onClick(View v) {
        int count = activity.selectedKeys == null ? 0 : activity.selectedKeys.size();
        if (count == 0) {
            new CustomToast(activity).show(activity.getResources().getString(R.string.moment_select_image_null));
        } else {

            // The selected paths go back under "filePath" with result code 1000. resetSelectedItems runs
            // after finish(), which only schedules closing, so the activity is still usable.
            Intent intents = new Intent(activity, MomentsActivity.class);
            intents.putStringArrayListExtra("filePath", activity.selectedKeys);
            activity.setResult(1000, intents);
            activity.finish();
            AlbumActivity.resetSelectedItems(activity);
        }

    }

}
