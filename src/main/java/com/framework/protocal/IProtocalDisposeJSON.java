/*
 * Contract for a protocol: request packing, reply parsing, protocol id, endpoint URL, and whether
 * a session is needed.
 */
package com.framework.protocal;

/**
 * 协议接口: 打包请求的JSON，解析返回的JSON
 */
public interface IProtocalDisposeJSON {

	/** 在请求体中写入协议ID，每次打包前调用 */
	void packPID();

	String packData(Object param);

	Object parseData(String json);

	int getPID();

	String getUrl();

	boolean isNeedsSession();
}
