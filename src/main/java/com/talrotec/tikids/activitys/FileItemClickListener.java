/*
 * Opens the tapped web file: the click position indexes courseware.webFiles, the same list
 * FileGridAdapter draws from, and that entry's path is passed to Courseware.openFile.
 */
package com.talrotec.tikids.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.framework.utils.filemanager.FileInfo;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
	
	final Courseware courseware;
	FileItemClickListener(Courseware courseware) { this.courseware = courseware; }

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		
		FileInfo fileInfo = (FileInfo) courseware.webFiles.get(position);
		
		Courseware.openFile(courseware, fileInfo.path());
	}
}
