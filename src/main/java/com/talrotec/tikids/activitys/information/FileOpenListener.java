/*
 * Opens the attachment bound to one row when its thumbnail is tapped. Type 4 files go to an
 * installed video viewer through an ACTION_VIEW intent, and nothing happens if none exists. Other
 * files are shown in the app's image popup, but only when the path is non-blank and the file
 * exists.
 */
package com.talrotec.tikids.activitys.information;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.utils.AppUtils;

import java.io.File;

/**
 * 点击打开文件
 */
final class FileOpenListener implements View.OnClickListener {

    final FileListAdapter2 adapter;

    private final FileInfo fileInfo;

    FileOpenListener(FileListAdapter2 fileListAdapter, FileInfo map) {
        adapter = fileListAdapter;
        fileInfo = map;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(fileInfo.path());
        if (fileInfo.type() == 4) {
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new File(fileInfo.path()));
            }
            intent.setDataAndType(uri, "video/*");
            try {
                adapter.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no viewer available for this video
            }
        } else {
            String path = fileInfo.path();
            if (StringUtils.isNotBlank(path) && new File(path).exists()) {
                Uri uri_path = Uri.parse(path);
                AppUtils.showImagePopup(adapter.activity, uri_path);
            }
        }
    }
}
