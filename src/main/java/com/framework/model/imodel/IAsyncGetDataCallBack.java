/*
 * Receives the rows loaded from the database in the background.
 */
package com.framework.model.imodel;

import java.util.ArrayList;

/**
 * 异步加载数据库数据的回调
 */
public interface IAsyncGetDataCallBack {
	void dataCallBack(ArrayList list);
}
