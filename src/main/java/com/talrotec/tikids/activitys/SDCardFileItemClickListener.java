/*
 * Opens a tapped directory in the SD card browser, reading its path from the "filePath" key of
 * that row's map in fileList. Files are ignored, and so are directories that are empty or whose
 * listing returns null.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.Map;

final class SDCardFileItemClickListener implements AdapterView.OnItemClickListener {
    final SDCardFileExplorerActivity activity;

    SDCardFileItemClickListener(SDCardFileExplorerActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
        String filePath = (String)((Map)activity.fileList.get(position)).get("filePath");
        File file = new File(filePath);
        if(file.isDirectory())
        {
            File afile[] = file.listFiles();
            if(afile != null && afile.length != 0)
            {
                // currentDir is updated along with the listing, so the up button can step back
                // from this folder.
                activity.currentDir = file;
                activity.currentFiles = afile;
                activity.showFiles(activity.currentFiles);
            }
        }
    }
}
