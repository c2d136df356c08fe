/*
 * A model that writes itself into a PPack request and reads itself from a PParse reply.
 */
package com.framework.model.protocal.iprotocal;

import com.framework.protocal.PPack;
import com.framework.protocal.PParse;

/**
 * 可打包进请求、可从返回数据解析的model
 */
public interface IProtocalModel {
	void packData(PPack pack);

	void parseData(PParse parse);
}
