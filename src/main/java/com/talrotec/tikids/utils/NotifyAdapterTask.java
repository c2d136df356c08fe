/*
 * Network task that hands its protocol and parameter to NetTask. On response it only refreshes the
 * adapter and ignores the result object.
 */
package com.talrotec.tikids.utils;

import android.widget.BaseAdapter;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;

final class NotifyAdapterTask extends NetTask
{
	private final BaseAdapter adapter;

	NotifyAdapterTask(IProtocalDisposeJSON protocal, Object param, BaseAdapter adapter)
	{
		super(protocal, param);
		this.adapter = adapter;
	}

	@Override
	protected final void onResponse(NetTask task, Object result)
	{
		adapter.notifyDataSetChanged();
	}
}
