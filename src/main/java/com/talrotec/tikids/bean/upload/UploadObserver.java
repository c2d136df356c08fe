/*
 * Called by AbstractUploadManager.notifyObservers on each registered observer, with the manager
 * passed in.
 */
package com.talrotec.tikids.bean.upload;

/**
 * @功能描述：UploadManager观察者类
 */
public interface UploadObserver {
	public abstract void onUploadChanged(AbstractUploadManager manager);
}
