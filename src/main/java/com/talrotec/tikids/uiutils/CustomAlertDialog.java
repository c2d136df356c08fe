/*
 * Builds and shows a non-cancelable AlertDialog whose content is the custom_dialog layout, with
 * three text views and two buttons filled from the caller's strings. The views it finds are stored
 * in static fields that every call shares, and a dismiss listener sets all of them back to null.
 * The OK button runs the caller's listener and then dismisses the dialog, while the cancel button
 * only dismisses it.
 */
package com.talrotec.tikids.uiutils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotec.tikids.assistant.unicom.R;

public final class CustomAlertDialog extends Dialog {

	static Button okButton;

	static Button cancelButton;

	public static TextView titleView;

	public static ImageView alertIconView;

	static TextView leftText;

	static TextView messageText;

	static TextView rightText;

	private static int defaultWidth = 160;

	private static int defaultHeight = 120;

	protected CustomAlertDialog() {
		super(null);
	}

	private static void releaseViews() {
		okButton = null;
		cancelButton = null;
		titleView = null;
		alertIconView = null;
		leftText = null;
		messageText = null;
		rightText = null;
	}

	public static void showAlertDialog(final Context context,
			final String leftString, final String messageString,
			final String rightString, final String okString,
			final String cancelString,
			final android.view.View.OnClickListener alertDismissListener) {

		final AlertDialog alert = new AlertDialog.Builder(context).create();

		alert.setCancelable(false);
		alert.show();
		final Window window = alert.getWindow();
		// 为确认对话框设置内容
		final View view1 = View.inflate(context, R.layout.custom_dialog, null);
		window.setContentView(view1);
		CustomAlertDialog.titleView = (TextView) window
				.findViewById(R.id.dialog_title);
		CustomAlertDialog.alertIconView = (ImageView) window
				.findViewById(R.id.dialog_alert_icon);

		okButton = (Button) window.findViewById(R.id.btn_ok);
		okButton.setText(okString);

		cancelButton = (Button) window.findViewById(R.id.btn_cancel);
		cancelButton.setText(cancelString);

		leftText = (TextView) view1.findViewById(R.id.tv_alertdialog_text_left);
		messageText = (TextView) view1.findViewById(R.id.tv_alertdialog_text);
		rightText = (TextView) view1
				.findViewById(R.id.tv_alertdialog_text_right);

		leftText.setText(leftString);
		// Both strings must be non-null or equals throws. Left "a" with right "b" turns the
		// message red, but an empty string on either side leaves the message's layout color.
		if (!leftString.equals("") && !rightString.equals("")) {
			messageText.setTextColor(Color.RED);
		}
		messageText.setText(messageString);
		rightText.setText(rightString);
		// The wrapper runs the caller's listener first and dismisses the dialog only after that
		// listener returns.
		okButton.setOnClickListener(new DialogChainedDismissListener(
				alertDismissListener, alert));
		cancelButton.setOnClickListener(new AlertDismissClickListener(alert));
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialog) {
				// Fires whichever button closed the dialog and clears every static view field at
				// once.
				releaseViews();
			}
		});

	}
}
