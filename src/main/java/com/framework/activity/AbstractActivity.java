/*
 * Builds the UI from the saved state and then loads data from the launching intent when created,
 * leaving UI setup, loading, filling and refreshing to subclasses. On resume and pause it reports
 * page start and end to ErrorLogger under the class's simple name, so subclasses that override
 * these callbacks must call super.
 */
package com.framework.activity;

import android.content.Intent;
import android.os.Bundle;

import com.analytics.agent.ErrorLogger;
import com.framework.base.BaseActivity;

/**
 * 项目基础Activity
 * 
 * 1 加入BI统计功能
 * 2 封装加载数据,填充数据的接口实现
 *
 */
public abstract class AbstractActivity extends BaseActivity implements
		IDBActivity {

	// 装配数据Object
	protected Object appData;

	/**
	 * 初始化所有的UI控件,初始化UI状态
	 * 
	 * @param savedInstanceState
	 */
	public abstract void ensureUI(Bundle savedInstanceState);

	/**
	 * 填充数据
	 */
	public abstract void fillData();

	// 加载数据
	public abstract void loadData(Intent intent);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println(getClass().getSimpleName() + " onCreate");
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// ensureUI runs before loadData so that loading code can rely on the views already
		// existing.
		ensureUI(savedInstanceState);
		loadData(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ErrorLogger.flush(this);
		// The page end is recorded under the same simple name passed to startPage in onResume,
		// which pairs the two calls.
		ErrorLogger.endPage(this.getClass().getSimpleName());
		ErrorLogger.flush(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ErrorLogger.init(this);
		ErrorLogger.startPage(this.getClass().getSimpleName());
		ErrorLogger.init(this);
	}

	/**
	 * 刷新UI
	 */
	public abstract void refreshUI();

	// 刷新页面接口方法
	@Override
	public abstract void refreshUI(Object object);
}
