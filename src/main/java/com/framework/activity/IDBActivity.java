/*
 * A network-capable screen that also redraws itself from locally loaded data.
 */
package com.framework.activity;

/**
 * 从本地数据库加载数据的界面
 */
public interface IDBActivity extends IBaseActivity {

	void refreshUI(Object object);
}
