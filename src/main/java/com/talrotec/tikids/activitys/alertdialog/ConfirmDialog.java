/*
 * Builds a full-screen confirmation dialog from the show_send_alertdialog layout. It shows a
 * message, a confirm button and a second button. The constructor only stores the message,
 * listeners and cancelable flag; onCreate inflates the view and wires them up. When cancelable is
 * true, the second button reads as cancel and just dismisses the dialog. When it is false, the
 * button reads as exit and runs the caller's cancelListener, and the back key and outside taps no
 * longer close the dialog.
 */
package com.talrotec.tikids.activitys.alertdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.framework.dialog.CustDialog;
import com.talrotec.tikids.assistant.unicom.R;

public final class ConfirmDialog extends CustDialog {
	private Context context;
	private String message;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	private boolean cancelable;
	private boolean dismissed = false;

	public ConfirmDialog(Context context, boolean cancelable, String message,
			View.OnClickListener okListener, View.OnClickListener cancelListener) {
		super(context, R.style.FullHeightDialog);
		this.context = context;
		this.message = message;
		this.cancelable = cancelable;
		this.okListener = okListener;
		this.cancelListener = cancelListener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window mWindow = getWindow();
		View mView = View.inflate(context, R.layout.show_send_alertdialog, null);
		mWindow.setContentView(mView);
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// This assignment replaces whatever flags the window already carried with exactly these
		// two.
		lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		mWindow.setAttributes(lp);
		TextView msgTextView = (TextView) mView
				.findViewById(R.id.tv_alertdialog_text);
		TextView okButton = (TextView) mView.findViewById(R.id.btn_ok);
		TextView cancelButton = (TextView) mView.findViewById(R.id.btn_cancel);
		msgTextView.setText(message);
		okButton.setText(R.string.queren);
		if (!cancelable) {
			cancelButton.setText(R.string.str_exit);
			cancelButton.setOnClickListener(cancelListener);
		} else {
			cancelButton.setText(R.string.quxiao);
			cancelButton.setOnClickListener(new DismissClickListener(this));
		}
		okButton.setOnClickListener(okListener);
		// Both calls take the same flag, so outside taps and the back key are allowed or blocked
		// together, matching the choice of second-button behaviour above.
		this.setCanceledOnTouchOutside(cancelable);
		this.setCancelable(cancelable);
	}
}
