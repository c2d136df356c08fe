/*
 * Feeds the moments screen's attached-file list from the activity's mediaItems, one row per entry.
 * Each row shows a thumbnail and carries two click handlers bound to that row's FileInfo.
 * FileOpenClickListener opens the file, and DeleteFileClickListener removes it after a
 * confirmation dialog.
 */
package com.talrotec.tikids.activitys.information;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.framework.utils.ImageUtil;
import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.assistant.unicom.R;

/**
 * One row per entry in selectedFiles, each with a thumbnail that opens the file and a button that
 * deletes it after confirmation.
 */
final class FileListAdapter extends BaseAdapter {

    final MomentsActivity activity;

    FileListAdapter(MomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.mediaItems.size();
    }

    @Override
    public final Object getItem(int pos) {
        // Rows are looked up by position in mediaItems, so no item object or id is provided.
        return null;
    }

    @Override
    public final long getItemId(int pos) {
        return 0;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        // Standard holder reuse: a new row is inflated only when there is no convertView, and
        // recycled rows get their views back from the tag.
        CourseViewHolder holder = null;
        FileInfo fileInfo = (FileInfo) activity.mediaItems.get(pos);
        if (convertView == null) {
            holder = new CourseViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.moent_main_cust_viewitem, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.title);
            holder.iconButton = (ImageButton) convertView.findViewById(R.id.image);
            holder.actionButton = (Button) convertView.findViewById(R.id.checkBox1);
            // The name text is still set below, but it is hidden in every row.
            holder.timeText.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        holder.timeText.setText(fileInfo.name());
        Bitmap bitmap = null;
        // For a video, a thumbnail is taken from a frame (kind 1 is the mini thumbnail). Any other
        // type is decoded as an image from its path.
        if (fileInfo.type() == 4) {
            bitmap = ThumbnailUtils.createVideoThumbnail(fileInfo.path(), 1);
        } else {
            bitmap = ImageUtil.getBitmapByPath(fileInfo.path());
        }
        // Listeners are rebound on every call, because a recycled row must act on the file now at
        // this position, not on the one it showed before.
        holder.actionButton.setOnClickListener(new DeleteFileClickListener(this, fileInfo));
        holder.iconButton.setImageBitmap(bitmap);
        holder.iconButton.setOnClickListener(new FileOpenClickListener(this, fileInfo));
        return convertView;
    }
}
