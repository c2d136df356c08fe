/*
 * Handles the up button of the SD card browser. Below the external storage root, it moves
 * currentDir to its parent and shows that folder; at the root, it closes the activity. Canonical
 * paths are compared, so different spellings of the root still match. Any exception is logged
 * through ErrorLogger and is not passed on.
 */
package com.talrotec.tikids.activitys;

import android.os.Environment;
import android.view.View;

import com.analytics.agent.ErrorLogger;

final class SDCardUpClickListener implements View.OnClickListener {
    final SDCardFileExplorerActivity activity;

    SDCardUpClickListener(SDCardFileExplorerActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        try
        {
            if(!activity.currentDir.getCanonicalPath().equals(Environment.getExternalStorageDirectory().getCanonicalPath()))
            {
                activity.currentDir = activity.currentDir.getParentFile();
                activity.currentFiles = activity.currentDir.listFiles();
                activity.showFiles(activity.currentFiles);
            } else
            {
                activity.finish();
            }
        }
        catch(Exception e)
        {
            ErrorLogger.log(activity, e.toString());
        }
    }
}
