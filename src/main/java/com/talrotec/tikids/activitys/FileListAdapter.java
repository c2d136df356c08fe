/*
 * Supplies rows for the media list given at construction. Each row reuses or inflates
 * jxxt_main_item and shows icon, name, extension and size. The play button is wired by
 * courseware.currentTab: "shipin" gets a VideoOpenClickListener, and "yinpin" gets an
 * AudioItemClickListener carrying the row's position, name and path. The button shows the stop
 * drawable on the row whose position equals courseware.selectedIndex and the play drawable on
 * every other row, so calling notifyDataSetChanged after a selection change redraws the icons.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.assistant.unicom.R;

import java.util.List;

public final class FileListAdapter extends BaseAdapter {
	
	final Courseware courseware;
	public FileListAdapter(Courseware courseware, List files) {
		this.courseware = courseware;
		this.files = files;
	}
	
	List files;

	public int getCount() {
		return files.size();
	}

	public Object getItem(int position) {
		return files.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 显示本地资源
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FileInfo fileInfo = (FileInfo) files.get(position);
		String path = fileInfo.path();

		if (convertView == null) {
			convertView = View.inflate(courseware, R.layout.jxxt_main_item, null);
		}
		
		ImageView ivIcon = (ImageView)convertView.findViewById(R.id.iv_jxxt_fileicon);
		TextView tvType = (TextView)convertView.findViewById(R.id.tv_jxxt_item_filetype);
		TextView tvName = (TextView)convertView.findViewById(R.id.tv_jxxt_item_filename);
		TextView tvSize = (TextView)convertView.findViewById(R.id.tv_jxxt_item_filesize);
		courseware.actionButton = (Button) convertView.findViewById(R.id.bt_jxxt_bofang);
		
		ivIcon.setImageDrawable(fileInfo.getIconDrawbel());
		tvName.setText(fileInfo.name());
		tvType.setText(fileInfo.getFileExtension());
		tvSize.setText(fileInfo.size());
		
		if (courseware.currentTab.equals("shipin")) {
			// VideoOpenClickListener looks up courseware.videoFiles by this same position, so on
			// this tab files must line up with that list.
			VideoOpenClickListener openClickListener = new VideoOpenClickListener(
					courseware, position);
			courseware.actionButton.setOnClickListener(openClickListener);
		} else if(courseware.currentTab.equals("yinpin")) {
			AudioItemClickListener clickListener = new AudioItemClickListener(
					courseware, position, fileInfo.name(), path);
			courseware.actionButton.setOnClickListener(clickListener);
		}
		
		// Example: with selectedIndex 2, the third row shows stop and all others show play; with
		// -1, no row shows stop.
		if (courseware.selectedIndex == position) {
			courseware.actionButton.setBackgroundResource(R.drawable.jxkj_music_stop);
		} else {
			courseware.actionButton.setBackgroundResource(R.drawable.jxkj_main_bofang);
		}

		return convertView;
	}
}
