/*
 * Supplies the cells of an album grid in one of two modes: mode 0 treats each item as a list of
 * photos and shows the first photo's folder name with the list size, while any other mode treats
 * each item as one photo and shows its display name and a select mark. The constructor makes the
 * adapter the grid's scroll listener. The scroll state it records decides whether getView starts a
 * BitmapLoadTask, and a redraw when scrolling settles lets the visible cells start the loads they
 * skipped.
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

public final class AlbumAdapter
	extends BaseAdapter
	implements AbsListView.OnScrollListener
{
	/**
	 * Serves as the inflation context, the source of the picture_count string and the context
	 * handed to BitmapLoadTask.
	 */
	final AlbumActivity	activity;
	
	/**
	 * The list must hold what the mode expects: lists of AlbumPhoto for mode 0, AlbumPhoto objects
	 * otherwise, or the casts in getView throw ClassCastException. setOnScrollListener replaces
	 * any scroll listener the grid had.
	 */
	public AlbumAdapter(AlbumActivity activity, List list, int mode,
		GridView gridview)
	{
		super();
		inflater = null;
		scrollState = 0;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		items = list;
		this.mode = mode;
		gridview.setOnScrollListener(this);
	}
	
	public final int getCount()
	{
		// A null list yields an empty grid rather than an exception.
		return items != null ? items.size() : 0;
	}
	
	public final Object getItem(int i)
	{
		return items.get(i);
	}
	
	public final long getItemId(int i)
	{
		return (long) i;
	}
	
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		{
			AlbumPhoto albumphoto = null;
			int j = 0;
			if (items != null)
			{
				j = items.size();
			}
			// Mode 0 lists folders (each item is a list of photos), otherwise single photos
			if (mode == 0)
			{
				// Each folder list must be non-empty, because its first photo supplies both the
				// folder name and the thumbnail path.
				albumphoto = ((List<AlbumPhoto>) items.get(i)).get(0);
			}
			else
			{
				albumphoto = (AlbumPhoto) items.get(i);
			}
			VideoViewHolder holder = null;
			// A cell is inflated only when no recycled view is offered; the holder keeps the
			// findViewById results for later binds.
			if (view == null)
			{
				view =
					LayoutInflater.from(viewgroup.getContext()).inflate(
						R.layout.album_item, null);
				holder = new VideoViewHolder(this, (byte) 0);
				holder.leftLayout =
					(RelativeLayout) view.findViewById(R.id.rl_xiangce);
				holder.rightLayout =
					(RelativeLayout) view.findViewById(R.id.rl_xiangce_image);
				holder.selectBox = (ImageView) view.findViewById(R.id.cb_select);
				holder.iconView = (ImageView) view.findViewById(R.id.icon);
				holder.pathView = (TextView) view.findViewById(R.id.path);
				holder.countView =
					(TextView) view.findViewById(R.id.picturecount);
				view.setTag(holder);
			}
			else
			{
				holder = (VideoViewHolder) view.getTag();
			}
			// Each branch sets the visibility of the views it uses, so a recycled cell does not
			// keep another photo's selection mark.
			if (mode == 0)
			{
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.pathView.setVisibility(View.VISIBLE);
				holder.countView.setVisibility(View.VISIBLE);
				holder.rightLayout.setVisibility(View.GONE);
				holder.selectBox.setVisibility(View.GONE);
				holder.pathView.setText(albumphoto.folderName);
				// Only a count of exactly one uses the fixed " picture" suffix; 3 photos give "3 "
				// followed by the picture_count string.
				if (((List) items.get(i)).size() == 1)
				{
					holder.countView.setText((new StringBuilder(String
						.valueOf(((List) items.get(i)).size()))).append(" picture")
						.toString());
				}
				else
				{
					holder.countView.setText((new StringBuilder(String
						.valueOf(((List) items.get(i)).size())))
						.append(" ")
						.append((String) activity
							.getText(R.string.picture_count)).toString());
				}
				
			}
			else
			{
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.pathView.setVisibility(View.VISIBLE);
				holder.pathView.setText(albumphoto.displayName);
				holder.countView.setVisibility(View.GONE);
				holder.rightLayout.setVisibility(View.VISIBLE);
				if (albumphoto.selected == 1)
				{
					holder.selectBox.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.selectBox.setVisibility(View.GONE);
				}
			}
			// The tag ties the icon to this photo and position. For example, path "x.jpg" at
			// position 3 gives "x.jpg3". It is set on every bind, so a recycled view never keeps
			// its old tag.
			holder.iconView.setTag((new StringBuilder(
				String.valueOf(albumphoto.filePath))).append(i).toString());
			// Load thumbnails only while the grid is idle
			if (scrollState == 0)
			{
				(new BitmapLoadTask(activity, 0, i, albumphoto.filePath, 0,
					new ThumbLoadCallback(this, viewgroup))).execute(new Void[] {});
			}
			return view;
		}
	}
	
	public final void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}
	
	/**
	 * Scroll states are 0 idle, 1 touch scroll and 2 fling. The grid is redrawn when scrolling
	 * comes to rest, and whenever the new state is touch scroll.
	 */
	public final void onScrollStateChanged(AbsListView abslistview, int i)
	{
		int previousState = scrollState;
		scrollState = i;
		// For example, a fling coming to rest (2 to 0) triggers a redraw, and getView then starts
		// the thumbnail loads it skipped while the grid moved.
		if (previousState != 0 && i == 0)
		{
			notifyDataSetChanged();
		}
		if (scrollState == 1)
		{
			notifyDataSetChanged();
		}
	}
	
	private LayoutInflater	inflater;
	private List			items;
	int						mode;
	int						scrollState;
}
