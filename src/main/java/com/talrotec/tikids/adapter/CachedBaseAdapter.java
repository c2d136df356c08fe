/*
 * Abstract list adapter base that gives each subclass instance its own untyped HashMap cache.
 */
package com.talrotec.tikids.adapter;

import android.widget.BaseAdapter;

import java.util.HashMap;

/**
 * 适配器基类
 * 
 */
public abstract class CachedBaseAdapter extends BaseAdapter {

	public CachedBaseAdapter() {
		super();
	}

	HashMap cache = new HashMap();

}
