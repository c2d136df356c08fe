/*
 * Contract for the uploads of one category: queueing, starting, cancelling, restarting and
 * removing tasks, listing them by state, and reporting pending work. AbstractUploadManager keeps
 * one provider per category, asks each for hasTask in turn, and calls clear on every non-null
 * provider except the remind one when the instance is destroyed.
 */
package com.talrotec.tikids.bean.upload;

import android.os.Handler;

import com.framework.activity.IBaseActivity;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述：上传模块抽象
 */
public interface UploadProvider {

	// 创建任务
	boolean queueUpload(IUploadTaskBean im);

	// 开始任务
	void startUpload(Object im);

	// 开始全部任务
	boolean startUploadAllJobs();

	// 取消
	void cancelUpload(List jobs);

	// 重新上传
	boolean reStartUpload(IUploadTaskBean imImpl);

	boolean removeUploadJob(IUploadTaskBean imImpl);

	// 上传结束
	void uploadCompleted(IUploadTaskBean im);

	// uploadTitleShow
	void setTitleStatus();

	// 获取排队中的uploads
	ArrayList getQueuedUploads();

	// 获取完成的uploads
	ArrayList getCompletedUploads();

	// 获取失败的uploads
	ArrayList getFailUploads();

	// 获取所有上传
	ArrayList getAllUploads();

	// 只删除资源，记录还在队列中
	void removeUpload(List itemList);

	// 删除资源和记录
	void removeUploadRecordAndFile(List itemList);

	// 设置上传队列
	void upload(IBaseActivity baseActivity, Handler mHandler);

	// 上传管理是否还有未处理任务（提供公有接口）
	boolean hasTask();

	// 清除
	void clear();
}
