/*
 * Base tab-host screen that sends NetTasks and tracks them in two lists: foreground tasks, which
 * share one cancelable progress dialog, and background tasks, which show nothing. The first
 * foreground task creates the dialog, and hideProcess dismisses it once no foreground task
 * remains. Cancelling the dialog cancels every foreground task. It also offers error toasts, alert
 * dialogs, the default shared preferences and an input filter that blocks edits.
 */
package com.framework.activity;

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
import com.framework.base.TabBaseActivity;
import com.framework.dialog.CustProgressDialog;
import com.framework.network.NetTask;
import com.framework.utils.KBMCLog;
import com.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AbstractTabActivity extends TabBaseActivity implements
		DialogInterface.OnCancelListener, IBaseActivity {
	/**
	 * Shared by all foreground tasks and null when none is shown. It is set in sendTask and
	 * cleared in hideProcess and onDestroy.
	 */
	private ProgressDialog mProgressDialog = null;
	/**
	 * Only the size of this list decides when the dialog is dismissed.
	 */
	private List mProgressTaskList = new ArrayList();
	private List mBgTaskList = new ArrayList();
	private DialogInterface.OnClickListener onClickDlgCancel = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	};
	// 禁止输入的过滤器
	protected InputFilter[] mNoEditFilters = { new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Any inserted text is replaced by nothing. For a deletion the source is empty, so
			// returning the replaced span of dest keeps the old text. For example, deleting "ab"
			// returns "ab" and the field stays unchanged.
			if (source.length() > 0)
				return "";
			return dest.subSequence(dstart, dend);
		}
	} };

	public SharedPreferences getPreferences() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		return preferences;
	}

	@Override
	public void handleResopnseCodeErr(int errCode, String errMsg) {
		// A message containing this phrase is swapped for a timeout prompt before it is toasted
		// and logged.
		if (errMsg != null && errMsg.contains("网络不给力")) {
			errMsg = "连接超时,请稍后重试!";
		}
		// Only codes -1, 0 and 2 show a long toast, and only with a non-blank message. Every code
		// is logged.
		if (StringUtils.isNotBlank(errMsg)) {
			switch (errCode) {
			case -1:
				showToast(errMsg, Toast.LENGTH_LONG);
				break;
			case 0:
				showToast(errMsg, Toast.LENGTH_LONG);
				break;
			case 2:
				showToast(errMsg, Toast.LENGTH_LONG);
				break;
			default:
				break;
			}
		}
		KBMCLog.w("ResopnseErr", "errCode:" + errCode + ",errMsg" + errMsg); // 写入错误日志
	}

	@Override
	public void handleResopnseFinished(int code, Object object) {

	}

	@Override
	public void hideProcess(NetTask task) {
		// Removing the task from both lists lets callers pass a task of either kind, and removing
		// a task that is absent changes nothing.
		mProgressTaskList.remove(task);
		mBgTaskList.remove(task);
		// The dialog is captured before the field is cleared, so a later sendTask builds a fresh
		// dialog.
		ProgressDialog dialog = mProgressDialog;
		if (mProgressTaskList.size() == 0) {
			mProgressDialog = null;
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only cancelling the current progress dialog cancels tasks. Any other dialog reporting to
		// this listener is ignored.
		if (dialog == mProgressDialog) {
			for (NetTask task : (List<NetTask>) mProgressTaskList) {
				task.cancelTask();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ErrorLogger.flush(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ErrorLogger.init(this);
	}

	@Override
	protected void onDestroy() {
		// The field is cleared and the dialog dismissed before super.onDestroy, so no progress
		// dialog stays showing for a finished activity.
		ProgressDialog dialog = mProgressDialog;
		mProgressDialog = null;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void sendTask(NetTask task) {
		// Defaults to showing the progress dialog.
		sendTask(task, true);
	}

	@Override
	public void sendTask(NetTask task, boolean showProgress) {
		if (showProgress) {
			mProgressTaskList.add(task);
			// Later foreground tasks reuse the open dialog instead of stacking new ones.
			if (mProgressDialog == null) {
				ProgressDialog dialog = new CustProgressDialog(this);
				dialog.setOnCancelListener(this);
				dialog.setMessage(this.getResources().getString(
						R.string.kbmc_tasknetconnection));
				dialog.setCancelable(true);
				dialog.setIndeterminate(true);
				mProgressDialog = dialog;
				mProgressDialog.show();
			}
		} else {
			mBgTaskList.add(task);

		}
		// The context is set before send, so it is in place when the task starts.
		task.setContext(this);
		task.send();
	}

	public void showAlert(String str_alert) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(getResources().getString(R.string.kbmc_alert_title));
			alert.setMessage(str_alert);
			alert.setNeutralButton(
					getResources().getString(R.string.kbmc_alert_confirm),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			alert.show();
		} catch (Exception e) {
			// Failures while building or showing the alert are printed and logged, not rethrown.
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		}
	}

	public void showAlert(String str_alert_title, String str_alert_content) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(str_alert_title);
			alert.setMessage(str_alert_content);
			alert.setNeutralButton(
					getResources().getString(R.string.kbmc_alert_confirm),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
			ErrorLogger.log(this, e.toString());
		}
	}

	public void showToast(String text, int length) {
		Toast.makeText(this, text, length).show();
	}
}
