package com.cc.video.sdk.error;

/**
 * Stands in for the video-cloud upload SDK: an upload error of a given type.
 */
public class CcError extends Exception {

	private final CcErrorType type;

	public CcError(CcErrorType type, String message) {
		super(message);
		this.type = type;
	}

	public CcErrorType getType() {
		return type;
	}
}
