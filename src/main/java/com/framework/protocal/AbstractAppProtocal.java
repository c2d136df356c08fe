/*
 * Base protocol that holds the request body and the parsed reply. Subclasses fill pack after
 * packPID and read parse in parseData().
 */
package com.framework.protocal;

import org.json.JSONException;

/**
 * 协议基类: pack 为请求体，parse 为返回数据
 */
public abstract class AbstractAppProtocal implements IProtocalDisposeJSON {

	protected PPack pack = new PPack();

	public PParse parse;

	/**
	 * 开始新的请求体，写入协议ID
	 */
	@Override
	public void packPID() {
		// A fresh PPack each time, so no fields carry over from the previous request.
		pack = new PPack();
		pack.pushInt("pid", getPID());
	}

	@Override
	public Object parseData(String json) {
		try {
			parse = new PParse(json);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return parseData();
	}

	/**
	 * 解析具体数据
	 */
	public abstract Object parseData();
}
