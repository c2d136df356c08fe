/*
 * Grid adapter for one upload task's record list, showing each record's thumbnail. It first looks
 * in the owning UploadHistoryAdapter's thumbnailCache, which is keyed by local path. On a miss it
 * shows the baotu placeholder and starts a ThumbnailLoadTask. That task's ImageLoadCallback later
 * puts the bitmap into the view that carries the record's id as its tag, and stores it in the
 * cache.
 */
package com.talrotec.tikids.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

final class ImageGridAdapter extends BaseAdapter {

	final UploadHistoryAdapter owner;
	private final List bean;

	ImageGridAdapter(UploadHistoryAdapter owner,List bean) {
		super();
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public int getCount() {
		// A null record list gives an empty grid instead of a crash.
		return bean == null ? 0 : bean.size();
	}

	@Override
	public Object getItem(int position) {
		return bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call, so convertView is never reused and each cell gets
		// fresh views.
		convertView = View.inflate(parent.getContext(),
				R.layout.upload_history_image_item, null);
		ImageView iv = (ImageView) convertView.findViewById(R.id.image);
		ImageView image_type = (ImageView) convertView.findViewById(R.id.image_vadio);
		UploadRecordBean recBean = (UploadRecordBean) bean.get(position);
		File f = new File(recBean.qLocalPath);
		// Entries are SoftReferences, so the bitmap can be reclaimed under memory pressure; a
		// cleared reference counts as a miss.
		SoftReference ref = (SoftReference) owner.thumbnailCache
				.get(recBean.qLocalPath);// 先进行缓存判断
		Bitmap bitmap = null;
		if (ref != null) {
			bitmap = (Bitmap) ref.get();
		}
		if (bitmap == null) {
			iv.setImageResource(R.drawable.baotu);
			// The tag must equal the _id that ThumbnailLoadTask passes to the callback, which
			// finds this view by that tag.
			iv.setTag(recBean._id);
			try {
				// If starting the task throws, the exception is swallowed and the cell keeps the
				// placeholder.
				new ThumbnailLoadTask(owner,recBean,new ImageLoadCallback(this,parent,recBean,f,image_type))
						.execute();
			} catch (Exception e) {
			}
		} else {
			// The video marker appears only for type 4 records whose file still exists.
			if (recBean.qType == 4) {
				if (f.exists()) {
					image_type.setVisibility(View.VISIBLE);
				}
			}
			iv.setImageBitmap(bitmap);
		}
		return convertView;
	}
}
