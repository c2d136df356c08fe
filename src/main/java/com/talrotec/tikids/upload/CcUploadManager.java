package com.talrotec.tikids.upload;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The video upload jobs of this process, by the moment's uploadId, so a retried moment reuses its
 * request.
 */
public final class CcUploadManager {

	private static final Map<String, CcUploadJob> jobs = new HashMap<String, CcUploadJob>();

	private CcUploadManager() {
	}

	/**
	 * Called when the main screen opens for a login: jobs left from an earlier login are dropped.
	 */
	public static synchronized void init(Context context) {
		jobs.clear();
	}

	public static synchronized void addJob(CcUploadJob job) {
		jobs.put(job.getUploadId(), job);
	}

	public static synchronized CcUploadJob findJob(String uploadId) {
		return jobs.get(uploadId);
	}
}
