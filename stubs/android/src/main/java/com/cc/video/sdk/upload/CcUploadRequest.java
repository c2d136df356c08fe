package com.cc.video.sdk.upload;

/**
 * Stands in for the video-cloud upload SDK: what to upload and for whom. The stand-in sends
 * filePath's bytes, names the account by the value given to setApiKey, and takes the server's
 * address (scheme, host and port) from the notify URL.
 */
public class CcUploadRequest {

	String title;
	String category;
	String description;
	String filePath;
	String apiKey;
	String notifyUrl;
	String fileSize;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
}
