/*
 * Lists the activity's attachments, one row per FileInfo. It reads the shared attachments list
 * directly, so changes to that list show after notifyDataSetChanged. Each row shows a thumbnail
 * and gets two listeners bound to that row's FileInfo. Tapping the image opens the file through
 * FileOpenListener, and the action button deletes it through FileDeleteListener after
 * confirmation.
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
 * 文件列表adapter
 */
final class FileListAdapter2 extends BaseAdapter {

    final NotificationActivity activity;

    FileListAdapter2(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    @Override
    public final int getCount() {
        return activity.attachments.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FileInfo map = (FileInfo) activity.attachments.get(position);
        CourseViewHolder holder = null;
        // Rows are inflated once and their views are cached in a holder tag. Recycled rows reuse
        // that holder, so the name, thumbnail and listeners below are set again on every call.
        if (convertView == null) {
            holder = new CourseViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cust_viewitem, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.title);
            holder.iconButton = (ImageButton) convertView.findViewById(R.id.image);
            holder.actionButton = (Button) convertView.findViewById(R.id.checkBox1);
            holder.timeText.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        holder.timeText.setText(map.name());
        Bitmap bitmap = null;
        // Type 4 files get a frame taken from the video; any other type is decoded as an image
        // from its path.
        if (map.type() == 4) {
            bitmap = ThumbnailUtils.createVideoThumbnail(map.path(), 1);
        } else {
            bitmap = ImageUtil.getBitmapByPath(map.path());
        }

        holder.iconButton.setImageBitmap(bitmap);
        View.OnClickListener openListener = new FileOpenListener(this, map);
        // 查看附件
        holder.iconButton.setOnClickListener(openListener);
        View.OnClickListener deleteListener = new FileDeleteListener(this, map);
        holder.actionButton.setOnClickListener(deleteListener);
        return convertView;
    }

}
