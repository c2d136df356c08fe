/*
 * Grid adapter for the video picker that shows either folders or single videos. An item that is a
 * List of AlbumPhoto is a folder, shown by its first entry with a count; a lone AlbumPhoto is one
 * video, shown with an optional check mark. The adapter is also the grid's scroll listener. It
 * records the scroll state, which getView uses to load thumbnails only when idle and
 * VideoThumbCallback uses to skip updates during a fling.
 */
package com.talrotec.tikids.activitys.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.media.AlbumPhoto;
import com.talrotec.tikids.utils.BitmapLoadTask;

import java.util.List;

public final class VideoListAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener {
    final VadioActivity activity;

    /**
     * Becomes gridView1's scroll listener in place of any earlier one. The tag only seeds type,
     * which getView overwrites per row.
     */
    public VideoListAdapter(VadioActivity activity2, List items, int tag,
            GridView gridView1) {
        this.activity = activity2;
        this.inflater = LayoutInflater.from(activity2);
        this.items = items;
        this.type = tag;
        gridView1.setOnScrollListener(this);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the grid asks for no rows and getView never indexes a
        // null list.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with items when the list changes.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int size = this.items == null ? 0 : this.items.size();
        AlbumPhoto albumityBean;
        // The row kind comes from the item itself. For example, a folder entry that is a List of 4
        // videos gets type 0 and shows its first video. Because type is a shared field, it holds
        // the kind of the last row bound.
        if (this.items.get(position) instanceof List) {
            type = 0;
            albumityBean = (AlbumPhoto) ((List) this.items.get(position)).get(0);
        } else {
            type = 1;
            albumityBean = (AlbumPhoto) this.items.get(position);
        }
        AlbumViewHolder albumViewHolder;
        // A new row inflates album_item and caches its views in a holder; a recycled row gets its
        // holder back from the view's tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.album_item, null);
            albumViewHolder = new AlbumViewHolder(this, (byte) 0);
            albumViewHolder.albumLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_xiangce);
            albumViewHolder.imageLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_xiangce_image);
            albumViewHolder.selectBox = (ImageView) convertView
                    .findViewById(R.id.cb_select);
            albumViewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.icon);
            albumViewHolder.pathView = (TextView) convertView
                    .findViewById(R.id.path);
            albumViewHolder.countView = (TextView) convertView
                    .findViewById(R.id.picturecount);
            albumViewHolder.badgeIcon = (ImageView) convertView
                    .findViewById(R.id.im_icon);
            convertView.setTag(albumViewHolder);
        } else {
            albumViewHolder = (AlbumViewHolder) convertView.getTag();
        }
        // Every part is reset on each bind (placeholder image and each visibility), since a
        // recycled row may last have shown the other kind of item.
        albumViewHolder.iconView.setBackgroundResource(R.drawable.default_load);
        albumViewHolder.badgeIcon.setVisibility(View.VISIBLE);
        if (this.type == 0) {
            albumViewHolder.albumLayout.setVisibility(View.VISIBLE);
            albumViewHolder.pathView.setVisibility(View.VISIBLE);
            albumViewHolder.countView.setVisibility(View.VISIBLE);
            albumViewHolder.imageLayout.setVisibility(View.GONE);
            albumViewHolder.selectBox.setVisibility(View.GONE);
        } else {
            albumViewHolder.albumLayout.setVisibility(View.GONE);
            albumViewHolder.pathView.setVisibility(View.GONE);
            albumViewHolder.countView.setVisibility(View.GONE);
            albumViewHolder.imageLayout.setVisibility(View.VISIBLE);
            // The check mark shows only when selected is exactly 1; 8 is View.GONE.
            if (albumityBean.selected == 1) {
                albumViewHolder.selectBox.setVisibility(View.VISIBLE);
            } else {
                albumViewHolder.selectBox.setVisibility(8);
            }
        }
        albumViewHolder.iconView.setImageDrawable(this.activity
                .getResources().getDrawable(R.drawable.default_load));
        // The tag is the file path followed by the position, for example "/v/a.mp4" at position 3
        // gives "/v/a.mp43". It is set on every bind, so a recycled view never keeps its old tag.
        {
            String str = albumityBean.filePath;
            albumViewHolder.iconView.setTag(new StringBuilder(String.valueOf(str))
                    .append(position).toString());
        }
        // Thumbnails load only while the grid is idle (state 0). Rows skipped during scrolling are
        // bound again when onScrollStateChanged refreshes the grid.
        if (this.scrollState == 0) {
            new BitmapLoadTask(this.activity, 1, position, albumityBean.filePath, 0,
                    new VideoThumbCallback(this, parent)).execute(new Void[]{});
        }
        // displayName is set for both kinds, though pathView is hidden on single-video rows.
        albumViewHolder.pathView.setText(albumityBean.displayName);
        if (this.type == 0) {
            int size2 = ((List) this.items.get(position)).size();
            // One video reads "1 video". Any other count is the number, a space and the
            // vadio_count string, so 4 gives "4 " followed by that string.
            if (size2 == 1) {
                albumViewHolder.countView.setText(new StringBuilder(
                        String.valueOf(size2)).append(" video").toString());
            } else {
                albumViewHolder.countView.setText(new StringBuilder(String
                        .valueOf(size2)).append(" ").append(
                        (String) this.activity.getText(R.string.vadio_count))
                        .toString());
            }
        }
        return convertView;
    }

    /**
     * Position changes need no work; only scroll-state changes affect loading.
     */
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    /**
     * The states are AbsListView's: 0 idle, 1 touch scroll, 2 fling. The grid is rebound when
     * scrolling comes to rest, so that the loads skipped while scrolling start then.
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState2) {
        // Only a move from a non-idle state into idle triggers the refresh: 2 to 0 refreshes, 0 to
        // 1 does not.
        int i = this.scrollState;
        this.scrollState = scrollState2;
        if (i != 0 && scrollState2 == 0) {
            notifyDataSetChanged();
        }
    }

    private LayoutInflater inflater;
    private List items;
    /**
     * Starts idle (0), so rows bound before any scrolling load their thumbnails at once.
     */
    int scrollState = 0;
    /**
     * 0 for folder rows and 1 for single-video rows; getView sets it and reads it within the same
     * bind.
     */
    int type;
}
