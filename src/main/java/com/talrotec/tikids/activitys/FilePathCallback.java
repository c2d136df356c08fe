/*
 * Callback that hands back the path of a saved file; RecordedFileAddListener ignores a null path.
 */
package com.talrotec.tikids.activitys;

public interface FilePathCallback {

	public abstract void onFileSaved(String filePath);
}
