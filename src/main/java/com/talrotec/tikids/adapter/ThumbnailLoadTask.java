/*
 * Background task that builds one upload record's thumbnail off the UI thread and hands it to an
 * IImageCallBack on the UI thread, keyed by the record's _id.
 */
package com.talrotec.tikids.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;

import com.framework.utils.IImageCallBack;
import com.framework.utils.ImageUtil;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;

final class ThumbnailLoadTask extends AsyncTask {
	final UploadHistoryAdapter owner;
	
	
	IImageCallBack callBack;
	UploadRecordBean recBean;

	public ThumbnailLoadTask(UploadHistoryAdapter owner,UploadRecordBean recBean,IImageCallBack callBack) {
		super();
		this.owner = owner;
		this.recBean = recBean;
		this.callBack = callBack;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// Type 4 records are decoded as video frames at kind 1, the platform's mini thumbnail
		// kind; other types are decoded from the file path by ImageUtil.
		return recBean.qType == 4 ? ThumbnailUtils
				.createVideoThumbnail(recBean.qLocalPath, 1)
				: ImageUtil.getBitmapByPath(recBean.qLocalPath);
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null bitmap skips the callback, so nothing is drawn or cached and the cell keeps its
		// placeholder.
		if (result != null)
			callBack.imageLoaded(recBean._id, (Bitmap) result);
		super.onPostExecute(result);
	}
}
