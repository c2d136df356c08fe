package com.cc.video.sdk.error;

/**
 * Stands in for the video-cloud upload SDK: the kinds of upload error, each with the code that
 * travels in broadcasts as "errorCode".
 */
public enum CcErrorType {
	/** The server could not be reached or the transfer broke off. */
	NETWORK_ERROR(1),
	/** The server answered that it could not take the video. */
	PROCESS_FAIL(2),
	/** The request lacks a readable file or a server address. */
	INVALID_REQUEST(3);

	private final int code;

	CcErrorType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
