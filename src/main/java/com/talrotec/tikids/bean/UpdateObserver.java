/*
 * Callback for reporting update progress. The payload type is left open as Object.
 */
package com.talrotec.tikids.bean;

/**
 * 更新进度监听接口
 */
public interface UpdateObserver {
	void updateProgress(Object obj);
}
