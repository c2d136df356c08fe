/*
 * Writes one list item into its own PPack for PPack.packList.
 */
package com.framework.protocal;

/**
 * 把列表中的一项打包进请求
 */
public interface IPackObject {
	void packObject(Object object, PPack pack);
}
