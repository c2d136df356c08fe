package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.utils.AppUtils;

final class FileOpenClickListener implements View.OnClickListener {

    final FileListAdapter adapter;

    private final FileInfo info;

    FileOpenClickListener(FileListAdapter adapter, FileInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public final void onClick(View view) {
        // Videos (type 4) open in an external viewer through ACTION_VIEW with a video MIME type.
        // Everything else shows in the in-app image popup. The path is parsed as a URI as it
        // stands; a video path without a scheme is treated as a local file.
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse(info.path());
        if (info.type() == 4) {
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new File(info.path()));
            }
            intent.setDataAndType(uri, "video/*");
            adapter.activity.startActivity(intent);
        } else {
            uri = Uri.parse(info.path());
            AppUtils.showImagePopup(adapter.activity, uri);
        }
    }
}
