/*
 * Base for the upload manager: it holds one UploadProvider per content category and a list of
 * observers. The constructor asks subclasses for the moment, course and notice providers through
 * the init methods; the other category fields stay null in this class. A static instance field
 * holds the shared manager. destroyInstance clears each provider on that instance and then drops
 * it. hasTask asks the providers in turn until one reports pending work. Each observer is
 * registered once and is notified in registration order.
 */
package com.talrotec.tikids.bean.upload;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @功能描述：UploadManager控制上传接口
 */
public abstract class AbstractUploadManager {
	// 观察者列表
	public List mUploadObservers = new ArrayList();
	/**
	 * Shared manager, assigned outside this class; destroyInstance reads it without a null check,
	 * so it must be set before that call.
	 */
	protected static AbstractUploadManager instance;
	Handler mHandler;

	public static synchronized void destroyInstance() {
		if (instance.momentUploadProviderImple != null) {
			instance.momentUploadProviderImple.clear();
		}
		if (instance.notificationUploadProviderImple != null) {
			instance.notificationUploadProviderImple.clear();
		}
		if (instance.courseUploadProviderImple != null) {
			instance.courseUploadProviderImple.clear();
		}
		if (instance.menuUploadProviderImple != null) {
			instance.menuUploadProviderImple.clear();
		}
		if (instance.rollBookUploadProviderImple != null) {
			instance.rollBookUploadProviderImple.clear();
		}
		if (instance.noticeUploadProviderImple != null) {
			instance.noticeUploadProviderImple.clear();
		}
		// Dropping the reference after clearing means hasTask returns false until a new instance
		// is assigned.
		instance = null;
	}

	/**
	 * The abstract init methods run from this constructor, before the subclass's own field
	 * initializers, so overrides must not rely on subclass fields.
	 */
	public AbstractUploadManager() {
		momentUploadProviderImple = initMomentUploadProviderImple();
		courseUploadProviderImple = initCourseUploadProviderImple();
		noticeUploadProviderImple = initNoticeUploadProviderImple();
	}

	/* 动态更新 */
	protected UploadProvider momentUploadProviderImple;
	/* 公告 */
	protected UploadProvider notificationUploadProviderImple;
	/* 课程表 */
	protected UploadProvider courseUploadProviderImple;
	/* 食谱 */
	protected UploadProvider menuUploadProviderImple;
	/* 点名 */
	protected UploadProvider rollBookUploadProviderImple;
	/* 通知 */
	protected UploadProvider noticeUploadProviderImple;
	/* 提醒 */
	protected UploadProvider remindUploadProviderImple;

	/**
	 * @功能描述 通知监听者数据更新完成
	 */
	public final synchronized void notifyObservers() {
		// Iterates the live list under the lock, so onUploadChanged must not register or
		// deregister observers on the same thread or the iterator fails.
		Iterator it = mUploadObservers.iterator();
		while (it.hasNext()) {
			((UploadObserver) it.next()).onUploadChanged(this);
		}
	}

	public abstract UploadProvider initMomentUploadProviderImple();

	public abstract UploadProvider initCourseUploadProviderImple();

	public abstract UploadProvider initNoticeUploadProviderImple();

	public UploadProvider getMomentProvider() {
		return momentUploadProviderImple;
	}

	public UploadProvider getNoticeProvider() {
		return noticeUploadProviderImple;
	}

	/**
	 * @功能描述 注册数据观察者监听UploadManager返回数据接口
	 * @参数说明 UploadObserver：数据观察者父类
	 */
	public synchronized void registerUploadObserver(UploadObserver observer) {
		// The contains check keeps each observer once, so a repeated register does not cause
		// duplicate notifications.
		if (!mUploadObservers.contains(observer)) {
			mUploadObservers.add(observer);
		}
	}

	/**
	 * @功能描述 移除数据观察者监听UploadManager返回数据接口
	 * @参数说明 UploadObserver：数据观察者父类
	 */
	public synchronized void deregisterUploadObserver(UploadObserver observer) {
		if (mUploadObservers.contains(observer)) {
			mUploadObservers.remove(observer);
		}
	}

	/**
	 * @功能描述 是否还有任务
	 */
	public boolean hasTask() {
		// Short-circuits: each later provider is asked only while no earlier one has reported a
		// task. The moment provider is read from this object, the rest from instance.
		boolean flag = false;
		// With no shared instance this returns false, even if this object has providers.
		if (instance != null) {
			// 动态更新
			if (momentUploadProviderImple != null) {
				flag = momentUploadProviderImple.hasTask();
			}
			// 公告
			if (!flag && instance.notificationUploadProviderImple != null) {
				flag = instance.notificationUploadProviderImple.hasTask();
			}
			// 课程表
			if (!flag && instance.courseUploadProviderImple != null) {
				flag = instance.courseUploadProviderImple.hasTask();
			}
			// 食谱
			if (!flag && instance.menuUploadProviderImple != null) {
				flag = instance.menuUploadProviderImple.hasTask();
			}
			// 点名
			if (!flag && instance.rollBookUploadProviderImple != null) {
				flag = instance.rollBookUploadProviderImple.hasTask();
			}
			// 通知
			if (!flag && instance.noticeUploadProviderImple != null) {
				flag = instance.noticeUploadProviderImple.hasTask();
			}
		}
		return flag;
	}

	/**
	 * No method in this class reads mHandler.
	 */
	public void setHandler(Handler _handler) {
		mHandler = _handler;
	}

	/**
	 * @功能描述 上传title栏外层袋题显示
	 */
	public void setTitleStatus() {

	}
}
