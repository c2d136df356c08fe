/*
 * Runs a model query against a SQLite database off the UI thread and returns the rows to an
 * IAsyncGetDataCallBack. The constructors chain to the last one, which stores the filter, order
 * and page. When the callback is an Activity and isShowDlg is set, that constructor also shows a
 * progress dialog at construction time. execute takes the database as its only parameter;
 * doInBackground passes it to AbstractDBModel.queryAll, and onPostExecute hides the dialog and
 * delivers the list.
 */
package com.framework.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.framework.model.AbstractDBModel;
import com.framework.model.imodel.IAsyncGetDataCallBack;

import java.util.ArrayList;

/**
 * 只适用于sqlite
 */
public class AsyncLoadDataTask extends
		AsyncTask<SQLiteDatabase, Integer, ArrayList> {
	AbstractDBModel model;
	String whereClause = null;
	String[] whereArgs = null;
	String orderBy = null;
	Activity context;
	IAsyncGetDataCallBack dbActivity;
	int pageNum = 0;
	int pagCount = -1;
	ProgressDialog dlg;
	boolean isShowDlg;

	public AsyncLoadDataTask(IAsyncGetDataCallBack dbActivity,
							 AbstractDBModel model) {
		this(dbActivity, model, null, null);
	}

	public AsyncLoadDataTask(IAsyncGetDataCallBack dbActivity,
							 AbstractDBModel model, String orderBy) {
		this(dbActivity, model, null, null, orderBy);
	}

	public AsyncLoadDataTask(IAsyncGetDataCallBack dbActivity,
							 AbstractDBModel model, String orderBy, int pageNum) {
		this(dbActivity, model, null, null, orderBy, pageNum);
	}

	public AsyncLoadDataTask(IAsyncGetDataCallBack dbActivity,
							 AbstractDBModel model, String whereClause, String[] whereArgs) {
		this(dbActivity, model, whereClause, whereArgs, null);
	}

	public AsyncLoadDataTask(IAsyncGetDataCallBack dbActivity,
							 AbstractDBModel model, String whereClause, String[] whereArgs,
							 boolean isShowDlg) {
		this(dbActivity, model, whereClause, whereArgs, null, 0, isShowDlg);
	}

	public AsyncLoadDataTask(IAsyncGetDataCallBack dbActivity,
							 AbstractDBModel model, String whereClause, String[] whereArgs,
							 String orderBy) {
		this(dbActivity, model, whereClause, whereArgs, orderBy, 0);
	}

	public AsyncLoadDataTask(IAsyncGetDataCallBack dbActivity,
							 AbstractDBModel model, String whereClause, String[] whereArgs,
							 String orderBy, int pageNum) {
		this(dbActivity, model, whereClause, whereArgs, orderBy, pageNum, false);
	}

	public AsyncLoadDataTask(IAsyncGetDataCallBack dbActivity,
							 AbstractDBModel model, String whereClause, String[] whereArgs,
							 String orderBy, int pageNum, boolean isShowDlg) {
		// Only an Activity callback provides a context for the dialog; with any other callback no
		// dialog is shown even when isShowDlg is true.
		if (dbActivity instanceof Activity) {
			context = (Activity) dbActivity;
		}
		this.dbActivity = dbActivity;
		this.model = model;
		this.whereClause = whereClause;
		this.whereArgs = whereArgs;
		this.isShowDlg = isShowDlg;
		this.orderBy = orderBy;
		this.pageNum = pageNum;
		if (context != null && isShowDlg) {
			// For an activity embedded in a parent, the dialog is attached to the parent activity
			// instead.
			dlg = UIUtils.getProgress(context.getParent() != null ? context
					.getParent() : context);
			dlg.show();
		}
	}

	@Override
	protected ArrayList doInBackground(SQLiteDatabase... params) {
		SQLiteDatabase db = params[0];
		ArrayList list = null;
		// Without a database the callback receives null.
		if (db == null) {
			return list;
		}
		// pagCount starts at -1 and no shown code changes it, so the else branch, the queryAll
		// overload taking pagCount and pageNum, is the one that runs.
		if (pagCount != -1) {
			list = model.queryAll(db, whereClause, whereArgs, orderBy, pageNum);
		} else {
			list = model.queryAll(db, whereClause, whereArgs, orderBy, pagCount,
					pageNum);
		}

		return list;
	}

	public int getPageNum() {
		return pageNum;
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		if (isShowDlg) {
			UIUtils.hideProgress(dlg);
		}
		// Called on the UI thread even for a null result, so dataCallBack implementations must
		// handle null.
		dbActivity.dataCallBack(result);
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

}
