/*
 * Task event listener; AbstractUploadTaskBean calls uploadCanceled from its deletes and
 * uploadEnded on completion.
 */
package com.talrotec.tikids.bean.upload;

import com.talrotec.tikids.bean.ftp.IUploadTaskBean;

/**
 * @功能描述：上传监听接口
 */
public interface UploadJobListener {
	public void uploadStarted();

	public void uploadCanceled(IUploadTaskBean ftpTask);

	public void uploadEnded(IUploadTaskBean ftpTask);
}
