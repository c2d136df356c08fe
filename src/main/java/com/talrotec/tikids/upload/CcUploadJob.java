package com.talrotec.tikids.upload;

import com.cc.video.sdk.upload.CcUploadRequest;

/**
 * A video moment's upload as registered with CcUploadManager under the moment's uploadId: its
 * request, status (100 waiting, 200 uploading, 300 paused, 400 finished), progress and videoId.
 */
public final class CcUploadJob {

	private final String uploadId;
	private final CcUploadRequest request;
	int status;
	int progress;
	String videoId;

	public CcUploadJob(String uploadId, CcUploadRequest request, int status, int progress, String videoId) {
		this.uploadId = uploadId;
		this.request = request;
		this.status = status;
		this.progress = progress;
		this.videoId = videoId;
	}

	final String getUploadId() {
		return uploadId;
	}

	public CcUploadRequest getRequest() {
		return request;
	}
}
