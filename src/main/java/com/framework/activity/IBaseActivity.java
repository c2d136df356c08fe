/*
 * Contract for a screen that sends NetTask requests, optionally with progress, and receives their
 * results or error codes.
 */
package com.framework.activity;

import com.framework.network.NetTask;

/**
 * 发送网络任务、接收任务结果的界面
 */
public interface IBaseActivity {

	void handleResopnseCodeErr(int errCode, String errMsg);

	void handleResopnseFinished(int code, Object data);

	void hideProcess(NetTask task);

	void sendTask(NetTask task);

	void sendTask(NetTask task, boolean needProgress);
}
