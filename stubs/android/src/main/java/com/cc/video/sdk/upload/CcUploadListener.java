package com.cc.video.sdk.upload;

import com.cc.video.sdk.error.CcError;

/**
 * Stands in for the video-cloud upload SDK: what an uploader reports. Status codes are those of
 * {@link CcUploader}: 100 waiting, 200 uploading, 300 paused, 400 finished.
 */
public interface CcUploadListener {

	void onStart();

	/** Bytes sent so far of fileSize; videoId is null until the server has named the video. */
	void onProgress(long uploaded, long fileSize, String videoId);

	/** The uploader's status changed to statusCode. */
	void onCallback(CcUploadRequest request, int statusCode);

	/** The upload stopped on error while the uploader had status statusCode. */
	void onError(CcError error, int statusCode);
}
