/*
 * Supplies the recorder with its recording dialog and an amplitude listener. getDialog builds a
 * fullscreen, untitled dialog over forum.getParent(), with its vertical offset chosen from the
 * screen size. It also stores the dialog, record icon and time hint in forum fields that
 * CountdownHandler and VolumeLevelCallback later read. Each call creates a new dialog and replaces
 * those fields.
 */
package com.talrotec.tikids.activitys;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.recorder.AmplitudeListener;
import com.app.recorder.DialogProvider;
import com.talrotec.tikids.assistant.unicom.R;

public final class VoiceDialogFactory implements DialogProvider {
	final Forum forum;

	public VoiceDialogFactory(Forum forum) {
		this.forum = forum;
	}

	@Override
	public final Dialog getDialog() {
		// The dialog is attached to the parent activity, so forum must have one when this runs.
		forum.dialog = new Dialog(forum.getParent(), R.style.Msg_DialogStyle);
		forum.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		forum.dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		forum.dialog.setContentView(R.layout.forum_radio_msg_popupwindow);
		forum.recordIcon = (ImageView) forum.dialog
				.findViewById(R.id.bt_luyin);
		forum.hintView = (TextView) forum.dialog
				.findViewById(R.id.tv_teacher_msg_time);
		// Starts at 60, matching the reset that CountdownHandler applies for message 2.
		forum.hintView.setText(String.format(forum.getResources().getString(
				R.string.jcsj_talk_time), 60));
		WindowManager.LayoutParams params = forum.dialog.getWindow()
				.getAttributes();
		// vertical offset of the dialog depends on the screen size
		if (forum.displayMetrics.heightPixels == 1200
				&& forum.displayMetrics.widthPixels == 1824) {
			params.y = -220;
		} else if (forum.displayMetrics.heightPixels == 1200
				&& forum.displayMetrics.widthPixels == 1920) {
			params.y = -220;
		} else if (forum.displayMetrics.heightPixels == 1128
				&& forum.displayMetrics.widthPixels == 1920) {
			params.y = -220;
		} else if (forum.displayMetrics.heightPixels == 720
				&& forum.displayMetrics.widthPixels == 1024) {
			params.y = -168;
		} else if (forum.displayMetrics.heightPixels == 600
				&& forum.displayMetrics.widthPixels == 1024
				&& forum.displayMetrics.xdpi != 160.0) {
			// The size checks run in order, so the first match wins. A 1024x600 screen with xdpi
			// of exactly 160.0 skips this branch and falls into the height range below, getting
			// -120.
			params.y = -130;
		} else if (forum.displayMetrics.heightPixels > 500
				&& forum.displayMetrics.heightPixels <= 600) {
			// Any other height above 500 and up to 600 lands here before the fixed sizes checked
			// after it.
			params.y = -120;
		} else if (forum.displayMetrics.heightPixels == 736
				&& forum.displayMetrics.widthPixels == 1280) {
			params.y = -158;
		} else if (forum.displayMetrics.heightPixels == 800
				&& forum.displayMetrics.widthPixels == 1216) {
			params.y = -158;
		} else
			params.y = -120;
		// The horizontal offset is the same on all screens; onWindowAttributesChanged then applies
		// both offsets to the window.
		params.x = 40;
		forum.dialog.onWindowAttributesChanged(params);
		return forum.dialog;
	}

	@Override
	public final AmplitudeListener getAmplitudeListener() {
		// Each call returns a new listener that reads recordIcon through this factory's forum.
		return new VolumeLevelCallback(this);
	}
}
