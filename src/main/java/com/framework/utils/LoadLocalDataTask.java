package com.framework.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.framework.activity.IDBActivity;
import com.framework.model.AbstractDBModel;

import java.util.ArrayList;

/**
 * 加载本地数据的描述
 *
 */

public class LoadLocalDataTask extends AsyncTask<SQLiteDatabase, Integer, ArrayList> {
    /**
     * Loads rows for model on a background thread and hands the list to the activity's refreshUI.
     * The constructor fixes every field except pageNum.
     */
    Activity context;
    String whereClause = null;
    String[] whereArgs = null;
    String orderBy = null;
    int pageNum = 0;
    AbstractDBModel model;
    ProgressDialog dlg;
    boolean isShowDlg;

    /**
     * 加载本地数据的构造
     * @param context Activity
     * @param model AbstractDBModel
     */
    public LoadLocalDataTask(IDBActivity context, AbstractDBModel model) {
        this(context, model, null, null);
    }


    /**
     * 加载本地数据的构造
     * @param context Activity
     * @param model AbstractDBModel
     * @param orderBy
     */
    public LoadLocalDataTask(IDBActivity context, AbstractDBModel model, String orderBy) {
        this(context, model, null, null, orderBy);
    }
    /**
     * 加载本地数据的构造
     * @param context Activity
     * @param model AbstractDBModel
     * @param pageNum int
     */
    public LoadLocalDataTask(IDBActivity context, AbstractDBModel model, String orderBy, int pageNum) {
        // No where clause or arguments are passed here, only orderBy and pageNum.
        this(context, model, null, null, orderBy, pageNum, false);
    }
    /**
     * 加载本地数据的构造
     * @param context Activity
     * @param model AbstractDBModel
     * @param whereClause String
     * @param whereArgs String[]
     */

    public LoadLocalDataTask(IDBActivity context, AbstractDBModel model, String whereClause, String[] whereArgs) {
        this(context, model, whereClause, whereArgs, null);
    }

    /**
     * 加载本地数据的构造
     * @param context Activity
     * @param model AbstractDBModel
     * @param whereClause String
     * @param whereArgs String[]
     * @param orderBy String
     */
    public LoadLocalDataTask(IDBActivity context, AbstractDBModel model, String whereClause, String[] whereArgs, String orderBy) {
        this(context, model, whereClause, whereArgs, orderBy, 0, false);
    }

    /**
     * 加载本地数据的构造
     * @param context Activity
     * @param model AbstractDBModel
     * @param whereClause String
     * @param whereArgs String[]
     * @param orderBy String
     * @param pageNum int
     */
    public LoadLocalDataTask(IDBActivity context, AbstractDBModel model, String whereClause, String[] whereArgs, String orderBy, int pageNum) {
        this(context, model, whereClause, whereArgs, orderBy, pageNum, false);
    }
    /**
     * 加载本地数据的构造
     * @param context Activity
     * @param model AbstractDBModel
     * @param whereClause String
     * @param whereArgs String[]
     * @param orderBy
     * @param pageNum int
     * @param isShowDlg boolean
     */

    public LoadLocalDataTask(IDBActivity context, AbstractDBModel model, String whereClause, String[] whereArgs, String orderBy, int pageNum, boolean isShowDlg) {
        // context must be both an Activity and an IDBActivity. The cast here and the one in
        // onPostExecute both rely on that.
        this.context = (Activity) context;
        this.model = model;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
        this.isShowDlg = isShowDlg;
        this.orderBy = orderBy;
        this.pageNum = pageNum;
        // The constructor shows the dialog before execute is called, so the task has to be built
        // on the UI thread. When the activity has a parent, the dialog is attached to the parent
        // instead.
        if (isShowDlg) {
            Activity ctx = this.context.getParent() !=null ? this.context.getParent() : this.context;
            dlg = UIUtils.getProgress(ctx);
            dlg.show();
        }
    }

    /**
     * 加载本地数据的构造
     * @param context Activity
     * @param model AbstractDBModel
     * @param whereClause String
     * @param whereArgs String[]
     * @param isShowDlg boolean
     */
    public LoadLocalDataTask(IDBActivity context, AbstractDBModel model, String whereClause, String[] whereArgs, boolean isShowDlg) {
        this(context, model, whereClause, whereArgs, null, 0, isShowDlg);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected ArrayList doInBackground(SQLiteDatabase... arg0) {
        // Only the first database argument is used, and execute must pass one. A null database
        // skips the query and hands null to refreshUI.
        SQLiteDatabase db = arg0[0];
        return db == null ? null : model.queryAll(db, whereClause, whereArgs, orderBy, pageNum);
    }

    /**
     * @return the pageNum
     */
    public int getPageNum() {
        return pageNum;
    }

    @Override
    protected void onPostExecute(ArrayList list) {
        // This runs on the UI thread, and refreshUI also receives null when no database was given.
        if(isShowDlg)
            UIUtils.hideProgress(dlg);
        ((IDBActivity)context).refreshUI(list);
    }

    /**
     * @param pageNum the pageNum to set
     */
    public void setPageNum(int pageNum) {
        // The query reads pageNum only when doInBackground runs, so set it before calling execute.
        this.pageNum = pageNum;
    }
}
