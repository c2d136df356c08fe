/*
 * Supplies the recorder library with the dialog shown while recording and with a listener for its
 * level icon. getDialog builds a new untitled full-screen dialog on each call and stores the
 * dialog, its icon view and its time view on RemindSendPage. It then positions the dialog by exact
 * screen size. VolumeLevelListener later writes to the stored iconView through this factory.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.recorder.AmplitudeListener;
import com.app.recorder.DialogProvider;
import com.talrotec.tikids.assistant.unicom.R;

public final class DialogFactory implements DialogProvider {

	final RemindSendPage owner;

	public DialogFactory(RemindSendPage owner) {
		this.owner = owner;
	}

	@Override
	public Dialog getDialog() {
		owner.unusedDialog = new Dialog(owner.getHostActivity(), R.style.Msg_DialogStyle);
		owner.unusedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		owner.unusedDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		owner.unusedDialog.setContentView(R.layout.radio_msg_popupwindow);
		owner.iconView = (ImageView) owner.unusedDialog.findViewById(R.id.bt_luyin);
		owner.cornerTextView = (TextView) owner.unusedDialog.findViewById(R.id.tv_teacher_msg_time);
		// The time label's format string is filled with 60.
		owner.cornerTextView.setText(String.format(owner.activity.getResources().getString(R.string.jcsj_talk_time),
				60));
		//动态更新视图的位置
		WindowManager.LayoutParams params = owner.unusedDialog.getWindow().getAttributes();
		// The offset is chosen from exact pixel sizes. Height 1128 with width 1920 or 1824 gives y
		// 235. A 1024x600 screen with xdpi other than 160 gives 70. Any other screen gives 100.
		if (((RemindSendPage.screenMetrics.heightPixels == 1128) && (RemindSendPage.screenMetrics.widthPixels == 1920))
				|| ((RemindSendPage.screenMetrics.heightPixels == 1128) && (RemindSendPage.screenMetrics.widthPixels == 1824))) {
			//高分辨率平板整体位置的设置
			params.y = 235;
		} else {
			//低分辨率平板整体位置的设置
			if ((RemindSendPage.screenMetrics.heightPixels == 600) && (RemindSendPage.screenMetrics.widthPixels == 1024)
					&& (RemindSendPage.screenMetrics.xdpi != 160)) {
				//1024*600
				params.y = 70;
			} else {
				//除1024*600之外
				params.y = 100;
			}
		}
		params.x = 190;
		// Pushes the changed x and y to the dialog's window.
		owner.unusedDialog.onWindowAttributesChanged(params);
		return owner.unusedDialog;
	}

	@Override
	public AmplitudeListener getAmplitudeListener() {
		return new VolumeLevelListener(this);
	}

}
