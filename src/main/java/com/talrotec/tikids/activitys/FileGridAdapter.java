/*
 * Supplies grid cells for the courseware web-file list, reading entries from courseware.webFiles
 * by position. Each cell reuses or inflates jxxt_main_item, fills in name, extension and size, and
 * hides the play button. The extensions pdf, excel, word, ppt, docx and xlsx get the shared
 * file_icon background; any other type shows the FileInfo's own icon drawable.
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

public final class FileGridAdapter extends BaseAdapter {
	
	final Courseware courseware;
	public FileGridAdapter(Courseware courseware) { this.courseware = courseware; }

	public int getCount() {
		return courseware.webFiles.size();
	}

	public Object getItem(int position) {
		return courseware.webFiles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 显示本地资源
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FileInfo fileInfo = (FileInfo) courseware.webFiles.get(position);
		fileInfo.path();

		if (convertView == null) {
			convertView = View.inflate(courseware, R.layout.jxxt_main_item, null);
		}
		
		ImageView ivIcon = (ImageView)convertView.findViewById(R.id.iv_jxxt_fileicon);
		TextView tvType = (TextView)convertView.findViewById(R.id.tv_jxxt_item_filetype);
		TextView tvName = (TextView)convertView.findViewById(R.id.tv_jxxt_item_filename);
		TextView tvSize = (TextView)convertView.findViewById(R.id.tv_jxxt_item_filesize);
		// The button reference is kept on courseware, so each getView call overwrites it with the
		// button of the cell just bound.
		courseware.actionButton = (Button) convertView.findViewById(R.id.bt_jxxt_bofang);
		
		//不显示播放按钮
		courseware.actionButton.setVisibility(View.GONE);
		
		tvName.setText(fileInfo.name());
		String type = fileInfo.getFileExtension();
		tvType.setText(type);
		
		// The comparison is case-sensitive: an extension returned as "PDF" takes the else branch.
		if(type.equals("pdf")||type.equals("excel")||type.equals("word")||type.equals("ppt")||type.equals("docx")||type.equals("xlsx")){
			// convertView is recycled, so each branch clears what the other one sets; otherwise a
			// previous cell's icon would remain under or over the new one.
			ivIcon.setImageDrawable(null);
			ivIcon.setBackgroundResource(R.drawable.file_icon);
		}else{
			ivIcon.setBackgroundResource(0);
			ivIcon.setImageDrawable(fileInfo.getIconDrawbel());
		}
		
		tvSize.setText(fileInfo.size());

		return convertView;
	}
}
