/*
 * Grid adapter that shows media file thumbnails, each with a selected or unselected marker. Cells
 * are recycled through a MediaViewHolder stored as the view's tag. Each thumbnail is first looked
 * up by file path in a map of soft references taken from ConstantUtils. On a miss, an
 * ImageLoadTask loads the image at a width chosen from the screen size, and MediaThumbnailCallback
 * caches the bitmap and sets it on the view that still carries the request's tag.
 */
package com.talrotec.tikids.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.MediaFileBean;
import com.talrotec.tikids.utils.ScreenUtils;
import com.talrotec.tikids.utils.camera.ImageLoadTask;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public final class MediaFileAdapter extends BaseAdapter {
	private GridView gridView;
	private List fileList;
	/**
	 * This field is static and every constructor overwrites it, so all adapters use the metrics
	 * from the most recently constructed one.
	 */
	public static DisplayMetrics displayMetrics;
	private Activity activity;
	/**
	 * MediaThumbnailCallback writes loaded bitmaps into this map, so later getView calls for the
	 * same path reuse them.
	 */
	HashMap imageCache = (HashMap) ConstantUtils.getInstance().popObject(
			"BitmapSoftReference");

	public MediaFileAdapter(List files,Activity activity,GridView gridView){
		this.activity=activity;
		this.gridView=gridView;
		fileList = files;
		MediaFileAdapter.displayMetrics = ScreenUtils.getDisplayMetrics(activity);
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position; getView reads fileList
	 * directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_media_file_item, null);
			holder = new MediaViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.floatImage = (ImageView) convertView
					.findViewById(R.id.float_image);
			holder.maskImage = (ImageView) convertView
					.findViewById(R.id.image_mengban);
			convertView.setTag(holder);
		} else {
			holder = (MediaViewHolder) convertView.getTag();
		}

		MediaFileBean f = (MediaFileBean) fileList.get(position);

		// A selected file shows the selected icon and the mask. An unselected file shows the other
		// icon and hides the mask with GONE, so the mask takes no space.
		if(f.fileSelected)  {
			holder.floatImage
					.setBackgroundResource(R.drawable.camera_icon_sel);
			holder.maskImage
				.setVisibility(View.VISIBLE);
		} else {
			holder.floatImage.setBackgroundResource(R.drawable.camera_icon_notsel);
			holder.maskImage
					.setVisibility(View.GONE);
		}

		// The garbage collector can clear a soft reference, so a cached key may still give a null
		// bitmap and lead to a reload.
		SoftReference sr = (SoftReference)imageCache.get(f.filePath);
		Bitmap bitmap = null;
		if(sr != null)
			bitmap = (Bitmap)sr.get();
		
		if(bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		} else {

			// Combining path and position makes each cell's tag unique, for example "/a.jpg 3". A
			// recycled cell gets a new tag, so a late bitmap for its old position finds no
			// matching view.
			String tag = f.filePath + " " + position;
			holder.image.setTag(tag);

			// The default width is 300. Only screens of exactly 1920 wide by 1128 high get 440,
			// and only 1920 by 1200 gets 450; both dimensions must match.
			int targetWidth = 300;
			if(displayMetrics.heightPixels == 1128 && displayMetrics.widthPixels == 1920){
				targetWidth = 440;
			} else if(displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1920) {
				targetWidth = 450;
			}
				
			// The load runs asynchronously, so a recycled view keeps showing its previous image
			// until the callback sets the new one.
			ImageLoadTask alt = new ImageLoadTask(
					activity, f.filePath, tag,holder.image, targetWidth, new MediaThumbnailCallback(this,f,parent));
			alt.execute();
		}

		return convertView;
	}

}
