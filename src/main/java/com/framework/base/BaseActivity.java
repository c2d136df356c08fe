/*
 * Base activity that runs NetTask requests and tracks them in two lists. Tasks sent with a
 * progress indicator share one cancelable progress dialog, and the rest run in the background.
 * sendTask registers a task, shows the dialog for the first progress task and starts the task.
 * hideProcess unregisters a task and closes the dialog once no progress task is left, and
 * cancelling that dialog cancels every progress task. Toast and alert helpers show messages, and
 * response errors with a non-blank message appear as short toasts.
 */
package com.framework.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.analytics.agent.ErrorLogger;
import com.framework.R;
import com.framework.activity.IBaseActivity;
import com.framework.dialog.CustProgressDialog;
import com.framework.network.NetTask;
import com.framework.utils.KBMCLog;
import com.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 所有Activity的基类，实现了IBaseActivity接口，提供异步网络请求，简单的消息提示框和对话框。
 */
public abstract class BaseActivity extends Activity implements
		DialogInterface.OnCancelListener, IBaseActivity {

	/**
	 * Progress tasks still running; the shared dialog stays open while this list is non-empty.
	 */
	private List mProgressTaskList = new ArrayList();
	/**
	 * The single dialog shared by all progress tasks; null when none is shown, so the next
	 * progress task creates a fresh one.
	 */
	private ProgressDialog mProgressDialog;
	private List mBgTaskList = new ArrayList();

	/**
	 * Filters that make an edit field read-only. Inserted text is replaced by "", and a deletion
	 * (empty source) returns the deleted range dest[dstart, dend). For example, removing
	 * characters 2 to 4 puts those same characters back.
	 */
	protected InputFilter[] mNoEditFilters = new InputFilter[] { new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if (source.length() > 0) {
				return ""; // 拒绝任何新输入的字符
			} else {
				return dest.subSequence(dstart, dend); // 保留原内容，禁止删除
			}
		}
	} };

	private DialogInterface.OnClickListener onClickDlgCancel = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// cancel, unlike dismiss, also fires the dialog's OnCancelListener.
			dialog.cancel();
		}
	};

	/**
	 * 取得Preferences对象
	 * 
	 * @return SharedPreferences 接口
	 */
	public SharedPreferences getPreferences() {
		// Returns the app-wide default preferences, not a file private to this activity.
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	public void handleResopnseCodeErr(int errCode, String errMsg) {
		if (StringUtils.isNotBlank(errMsg)) {
			// Only codes -2, -1 and 0 show a toast; any other code is just logged.
			switch (errCode) {
			case -2:
				showToast(errMsg, Toast.LENGTH_SHORT);
				break;
			case -1:
				showToast(errMsg, Toast.LENGTH_SHORT);
				break;
			case 0:
				showToast(errMsg, Toast.LENGTH_SHORT);
				break;
			}
		}
		KBMCLog.w("ResopnseErr", "errCode:" + errCode + ",errMsg" + errMsg);
	}

	@Override
	public void handleResopnseFinished(int code, Object data) {

	}

	@Override
	public void hideProcess(NetTask task) {
		this.mProgressTaskList.remove(task);
		this.mBgTaskList.remove(task);
		ProgressDialog localProgressDialog = this.mProgressDialog;
		// The dialog closes only when the last progress task is done. The field is cleared before
		// dismissing so a later sendTask builds a new dialog, and the local copy keeps the old one
		// for dismissal.
		if (this.mProgressTaskList.size() <= 0) {
			mProgressDialog = null;
			if ((localProgressDialog != null)
					&& (localProgressDialog.isShowing())) {
				localProgressDialog.dismiss();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only a cancel of the shared progress dialog cancels tasks, for example via the back key
		// since the dialog is cancelable; background tasks keep running.
		if (dialog == this.mProgressDialog) {
			Iterator localIterator = this.mProgressTaskList.iterator();
			while (localIterator.hasNext()) {
				NetTask localChhNetTask = (NetTask) localIterator.next();
				localChhNetTask.cancelTask();
			}
		}

	}

	@Override
	protected void onDestroy() {
		if ((this.mProgressDialog != null) && (mProgressDialog.isShowing())) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void sendTask(NetTask paramChhNetTask) {
		sendTask(paramChhNetTask, true);
	}

	public void sendTask(NetTask task, String message) {
		sendTask(task, true, message);
	}

	@Override
	public void sendTask(NetTask paramChhNetTask, boolean needProgress) {
		// The default message comes from a string resource.
		this.sendTask(paramChhNetTask, needProgress, getResources().getString(
				R.string.kbmc_tasknetconnection));
	}

	public void sendTask(NetTask paramChhNetTask, boolean needProgress,
			String message) {
		if (needProgress) {
			this.mProgressTaskList.add(paramChhNetTask);
			// Only the first progress task creates the dialog, so a later task's message is not
			// shown while that dialog is open.
			if (this.mProgressDialog == null) {
				CustProgressDialog localCustProgressDialog = new CustProgressDialog(
						this);
				localCustProgressDialog.setOnCancelListener(this);
				localCustProgressDialog.setMessage(message);
				localCustProgressDialog.setCancelable(true);
				localCustProgressDialog.setIndeterminate(true);
				this.mProgressDialog = localCustProgressDialog;
				this.mProgressDialog.show();
			}
		} else {
			this.mBgTaskList.add(paramChhNetTask);
		}
		paramChhNetTask.setContext(this);
		paramChhNetTask.send();
	}

	public void showAlert(String title) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The argument becomes the message, and the title is always the fixed alert-title
			// resource. The empty button listener leaves the dialog to close itself on click.
			builder.setTitle(getResources().getString(R.string.kbmc_alert_title))
					.setMessage(title)
					.setNeutralButton(
							getResources().getString(R.string.kbmc_alert_confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} catch (Exception e) {
			// Any failure while building or showing the dialog is printed and logged, never
			// rethrown.
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		}
	}

	public void showAlert(String title, String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title)
					.setMessage(message)
					.setNeutralButton(
							getResources().getString(R.string.kbmc_alert_confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} catch (Exception e) {
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		}
	}

	public void showToast(String text, int duration) {
		// Blank text shows nothing.
		if (StringUtils.isNotBlank(text)) {
			Toast.makeText(this, text, duration).show();
		}
	}
}
