/*
 * Builds and shows full-screen custom dialogs from inflated layouts. Each static method creates a
 * CustDialog, shows it, inflates a layout into its window, sets window flags and sometimes a fixed
 * pixel size, fills in texts, and wires buttons to listener wrappers that receive the caller's
 * listener together with the dialog. Window attributes are read first and applied with
 * setAttributes after setContentView. Several methods also store the message view and the picture
 * checkbox in static fields, so those fields refer to the most recent dialog that set them.
 */
package com.talrotec.tikids.uiutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.dialog.CustDialog;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.activitys.MainActivity;
import com.talrotec.tikids.activitys.information.MomentsActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.utils.ScreenUtils;

/**
 * 点击事件弹出框
 */
public final class AlertDialogUtils {

	/**
	 * Static view reference rewritten by showSendDialog, showSizedDialog, showCheckPicDialog and
	 * showTextDialog; it holds the message TextView of whichever of those ran last, and it keeps
	 * that view reachable after its dialog is closed.
	 */
	static TextView messageText;
	/**
	 * Set only by showSendDialog and showCheckPicDialog from the R.id.checkbox_pic view, so it
	 * points at the checkbox of the last such dialog, and it is null before either has run.
	 */
	static CheckBox picCheckBox;
	

	/**
	 * Shows a confirmation whose text comes from the string resource resId; OK runs okClick and
	 * then dismisses, cancel goes to CloseDialogClickListener, and touches outside the dialog do
	 * not close it.
	 */
	public static void showSendDialog(Context context, int resId,
			android.view.View.OnClickListener okClick) {
		Dialog dialog = new CustDialog(context, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		Window awindow = dialog.getWindow();
		// The status bar is hidden on the decor view as well as on the content view below, so the
		// whole dialog window stays full screen.
		awindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		View contentView = View.inflate(context,
				R.layout.show_send_alertdialog, null);
		contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Only when MainActivity.screenDensity is 752 is a fixed 600x300 pixel size set; any other
		// value keeps the size the window already had from its style.
		if (MainActivity.screenDensity == 752) {
			attributes.height = 300;
			attributes.width = 600;

		}
		
		
		// Replaces the window's content with the inflated view; the size set in attributes takes
		// effect only at setAttributes below.
		window.setContentView(contentView);
		// FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN
		attributes.flags = 1280;
		// The flags assignment just above overwrites attributes.flags rather than OR-ing into it,
		// so any flag previously set there is cleared when this is applied.
		window.setAttributes(attributes);
		messageText = (TextView) contentView
				.findViewById(R.id.tv_alertdialog_text);
		String warningString = context.getResources().getString(resId);
		messageText.setText(warningString);
		// Buttons are looked up through the window only after setContentView, because before that
		// call the inflated views are not part of the window and the lookup would not find them.
		Button okButton = (Button) window.findViewById(R.id.btn_ok);
		picCheckBox = (CheckBox) window.findViewById(R.id.checkbox_pic);
		// ClickAndDismissListener calls okClick first and dismisses afterwards, so okClick runs
		// while the dialog is still showing.
		okButton.setOnClickListener(new ClickAndDismissListener(okClick,
				dialog));

		Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
		cancelButton
				.setOnClickListener(new CloseDialogClickListener(dialog));

	}

	// 选择来源对话框
	public static void showChooseDialog(Context context, int resId,
			android.view.View.OnClickListener okClick,
			android.view.View.OnClickListener cancelClick) {
		// Offers two picture sources: the gallery button runs okClick, and the second button,
		// labelled from resId, runs cancelClick; the close button is wired to
		// DismissClickListener.
		Dialog dialog = new CustDialog(context, R.style.FullHeightDialog);
		dialog.show();
		Window window = dialog.getWindow();

		View contentView = View.inflate(context,
				R.layout.choose_alertdialog, null);
		// Here only the content view gets the full-screen visibility flag; unlike showSendDialog,
		// the decor view is left unchanged.
		contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		window.setContentView(contentView);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN
		attributes.flags = 1280;
		window.setAttributes(attributes);
		TextView tvTitle = (TextView) contentView
				.findViewById(R.id.tv_choose_alertdialog_title);
		String textTitle = context.getResources().getString(
				R.string.alertdialog_text_selecticon);
		String discorver_xiaji = context.getResources().getString(
				R.string.picture_source_gallery);
		String discorver_bendi = context.getResources().getString(resId);
		tvTitle.setText(textTitle);
		Button btnDiscoverXiaji = (Button) window.findViewById(R.id.tv_xiaji);
		Button btnDiscoverClose = (Button) window
				.findViewById(R.id.bt_dialog_close);
		btnDiscoverClose
				.setOnClickListener(new DismissClickListener(dialog));
		btnDiscoverXiaji.setText(discorver_xiaji);
		btnDiscoverXiaji.setOnClickListener(new ProceedClickListener(okClick,
				dialog));
		Button btnDiscoverBendi = (Button) window.findViewById(R.id.tv_bendi);
		btnDiscoverBendi.setText(discorver_bendi);
		btnDiscoverBendi
				.setOnClickListener(new AcceptClickListener(cancelClick, dialog));

	}

	// 带网格列表的发送确认框
	public static void showGridDialog(Context context,
			Drawable drawable, int view, String gridString,
			android.view.View.OnClickListener onclick) {
		// Send confirmation with a grid preview: drawable becomes the content background,
		// gridString feeds a TextItemAdapter, and OK runs onclick through ApplyClickListener.
		Dialog dialog = new CustDialog(context, R.style.FullHeightDialog);
		dialog.show();
		Window window = dialog.getWindow();
		View contentView = View.inflate(context,
				R.layout.show_xxfb_send_alertdialog, null);
		contentView.setBackgroundDrawable(drawable);
		contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		window.setContentView(contentView);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN
		attributes.flags = 1280;
		window.setAttributes(attributes);
		GridView gridview = (GridView) contentView
				.findViewById(R.id.gv_xxfb_jrgk_send);
		// This cast requires the grid's parent in show_xxfb_send_alertdialog to be a LinearLayout;
		// otherwise a ClassCastException is thrown here.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridview
				.getLayoutParams(); // 取控件当前的布局参数

		// view works as a mode flag: 0 gives a 180 pixel grid, and any other value, negatives
		// included, gives 300.
		if (view == 0) {
			linearParams.height = 180; // 高
			gridview.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件gridview
		} else {
			linearParams.height = 300; // 高
			gridview.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件gridview
		}

		gridview.setAdapter(new TextItemAdapter(context, gridString));

		Button okButton = (Button) window.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new ApplyClickListener(onclick, dialog));

		Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
		cancelButton
				.setOnClickListener(new HideDialogClickListener(dialog));

	}

	/**
	 * 
	 * 方法功能：自定义弹出对话窗
	 * @param context
	 * @param dm
	 * @param okClick
	 */
	public static void showSizedDialog(Context context, DisplayMetrics dm,
			android.view.View.OnClickListener okClick) {
		// Same layout as showSendDialog, but with a fixed history-cancel message and a size picked
		// from the display metrics passed in dm.
		Dialog dialog = new CustDialog(context, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		Window mywindow = dialog.getWindow();
		mywindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		View contentView = View.inflate(context,
				R.layout.show_send_alertdialog, null);
		contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Checked in order, and the first match wins. 1920x1200 or 1920x1128 gives 950x1100. A
		// height above 500 up to 600, or exactly 1280x736, gives 600x300, so a 1024x600 screen
		// lands there whatever its xdpi. Anything else, such as 1280x800, gives 800x400.
		if (dm.heightPixels == 1200 && dm.widthPixels == 1920) {
			attributes.height = 1100;
			attributes.width = 950;
		} else if (dm.heightPixels == 1128 && dm.widthPixels == 1920) {
			attributes.height = 1100;
			attributes.width = 950;
		} else if ((dm.heightPixels == 600 && dm.widthPixels == 1024 && dm.xdpi != 160)
				|| (dm.heightPixels > 500 && dm.heightPixels <= 600)
				|| (dm.heightPixels == 736 && dm.widthPixels == 1280)) {
			attributes.height = 300;
			attributes.width = 600;
		} else {
			attributes.height = 400;
			attributes.width = 800;
		}
		window.setContentView(contentView);
		// FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN
		attributes.flags = 1280;
		window.setAttributes(attributes);
		messageText = (TextView) contentView
				.findViewById(R.id.tv_alertdialog_text);
		String warningString = context.getResources().getString(
				R.string.jcsj_alertdialog_history_cancel);
		messageText.setText(warningString);
		Button okButton = (Button) window.findViewById(R.id.btn_ok);
		// OkClickListener receives okClick and the dialog; cancel goes to
		// CancelDialogClickListener, which receives only the dialog.
		okButton.setOnClickListener(new OkClickListener(okClick, dialog));
		Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
		cancelButton
				.setOnClickListener(new CancelDialogClickListener(dialog));
	}

	public static void showThreeOptionDialog(Context context,
			android.view.View.OnClickListener onClickListener,
			android.view.View.OnClickListener onClickListener1) {

		// Fixed 520x200 pixel window with two option rows and a cancel row; the first option runs
		// onClickListener and the second runs onClickListener1, each through its own wrapper that
		// also holds the dialog.
		Dialog dialog = new CustDialog(context, R.style.FullHeightDialog);

		dialog.show();

		Window window = dialog.getWindow();

		View contentView = View.inflate(context,
				R.layout.choose_three_alertdialog, null);
		contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		window.setContentView(contentView);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN
		attributes.flags = 1280;
		attributes.height = 200;
		attributes.width = 520;
		window.setAttributes(attributes);

		TextView onclick0 = (TextView) contentView
				.findViewById(R.id.tv_firstOption);

		// window.findViewById searches the decor view, which now contains contentView, so it finds
		// the same views as contentView.findViewById.
		TextView onclick1 = (TextView) window
				.findViewById(R.id.tv_seconOption);

		TextView canlce = (TextView) window.findViewById(R.id.tv_cancel);

		/* 取消按钮监听 */
		canlce.setOnClickListener(new DismissOnClickListener(dialog));

		// The cancel row above only dismisses through DismissOnClickListener, while each option
		// row passes the caller's listener along with the dialog.
		onclick0.setOnClickListener(new ConfirmClickListener(onClickListener,
				dialog));

		onclick1.setOnClickListener(new ConfirmActionListener(onClickListener1,
				dialog));

	}

	public static void showCheckPicDialog(Context context,
			android.view.View.OnClickListener onClickListener,
			MomentsActivity momentsActivity, int picType) {
		// Send confirmation with an original-picture checkbox; the OK wrapper also receives the
		// MomentsActivity instance besides the listener and the dialog, and outside touches do not
		// close it.
		Dialog dialog = new CustDialog(context, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		Window mywindow = dialog.getWindow();
		mywindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		View contentView = View.inflate(context,
				R.layout.show_send_checkpic_alertdialog, null);
		contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Same rule as showSendDialog: a fixed 600x300 size applies only when screenDensity is
		// 752.
		if (MainActivity.screenDensity == 752) {
			attributes.height = 300;
			attributes.width = 600;
		}

		window.setContentView(contentView);
		// FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN
		attributes.flags = 1280;
		window.setAttributes(attributes);
		messageText = (TextView) contentView
				.findViewById(R.id.tv_alertdialog_text);
		String warningString = context.getResources().getString(
				R.string.alertdialog_text);
		messageText.setText(warningString);
		// picType 4 hides the whole original-picture selection row; any other value leaves that
		// row as the layout defines it.
		if (picType == 4) {
			LinearLayout selectOriginLayout = (LinearLayout) contentView
					.findViewById(R.id.splendid_select_original_pic_layout);
			selectOriginLayout.setVisibility(View.GONE);
		}

		Button okButton = (Button) window.findViewById(R.id.btn_ok);
		// Rebinds the static picCheckBox to this dialog's checkbox, replacing any reference left
		// by an earlier dialog.
		picCheckBox = (CheckBox) window.findViewById(R.id.checkbox_pic);
		okButton.setOnClickListener(new MomentsSendClickListener(momentsActivity,
				onClickListener, dialog));
		Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new DialogDismissListener(dialog));
	}

	public static void showTextDialog(Context context, String msg,
			android.view.View.OnClickListener onClickListener) {
		// Shows caller-supplied text in the send layout; no size is set, and outside-touch
		// handling is left at the dialog's default.
		Dialog dialog = new CustDialog(context, R.style.FullHeightDialog);
		dialog.show();

		Window mywindow = dialog.getWindow();

		View contentView = View.inflate(context,
				R.layout.show_send_alertdialog, null);
		contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		mywindow.setContentView(contentView);
		WindowManager.LayoutParams attributes = mywindow.getAttributes();
		// FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN
		attributes.flags = 1280;
		mywindow.setAttributes(attributes);
		messageText = (TextView) contentView
				.findViewById(R.id.tv_alertdialog_text);
		messageText.setText(msg);
		// ScrollingMovementMethod lets the TextView scroll its own text, so a message taller than
		// the view can still be read in full.
		messageText.setMovementMethod(ScrollingMovementMethod.getInstance());

		Button okButton = (Button) mywindow.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new DialogChainedDismissAltListener(
				onClickListener, dialog));

		Button cancelButton = (Button) mywindow.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new DialogDismissAltListener(dialog));
	}

	public static void showTitledDialog(Context context, String title,
			String content, android.view.View.OnClickListener onClickListener,
			android.view.View.OnClickListener onClickListener1) {
		// Title-and-content confirmation: OK passes onClickListener to SaveClickListener, and
		// cancel passes onClickListener1 to DismissThenClickListener.
		Dialog dialog = new CustDialog(context, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		Window awindow = dialog.getWindow();
		awindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		View contentView = View.inflate(context,
				R.layout.show_send_alertdialog, null);
		contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();

		window.setContentView(contentView);
		// FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN
		attributes.flags = 1280;
		window.setAttributes(attributes);
		// This local variable shadows the static messageText, so the static field keeps pointing
		// at an earlier dialog's view.
		TextView messageText = (TextView) contentView
				.findViewById(R.id.tv_alertdialog_text);
		TextView alertdialogTitle = (TextView) contentView
				.findViewById(R.id.tv_alertdialog_title);
		// Only a title that StringUtils.isNotBlank accepts makes the title view visible; otherwise
		// that view keeps the visibility set in the layout.
		if (StringUtils.isNotBlank(title)) {
			alertdialogTitle.setVisibility(View.VISIBLE);
			alertdialogTitle.setText(title);
		}
		messageText.setText(content);
		Button okButton = (Button) window.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new SaveClickListener(
				onClickListener, dialog));

		Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new DismissThenClickListener(dialog, onClickListener1));
	}

	/**
	 * 
	 * 方法功能：发送短信弹出框
	 * @param context
	 * @param title
	 * @param content
	 * @param msgCount
	 * @param theMsgCount
	 * @param onClickListener
	 * @param onClickListener1 
	 * void
	 */
	public static void showMessageDialog(Context context, String title,
			String content, String msgCount, String theMsgCount,
			android.view.View.OnClickListener onClickListener,
			android.view.View.OnClickListener onClickListener1) {
		// Uses the msgDialog style instead of FullHeightDialog and shows title, content and two
		// count texts for a message being sent.
		Dialog dialog = new CustDialog(context, R.style.msgDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		Window awindow = dialog.getWindow();
		awindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		
		View contentView = View.inflate(context,
				R.layout.show_sendmsg_alertdialog, null);
		contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		
		View llDialogLayout = contentView.findViewById(R.id.show_sendmsg_alert_dialog_ll);
		// context must be an Activity, or this cast throws ClassCastException before anything is
		// filled in.
		DisplayMetrics dm = ScreenUtils.getDisplayMetrics((Activity)context);

		// The inner layout is made as wide as the full display in pixels, with its height wrapping
		// its content.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(dm.widthPixels,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llDialogLayout.setLayoutParams(ll);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();

		window.setContentView(contentView);
		// FLAG_FULLSCREEN | FLAG_LAYOUT_IN_SCREEN
		attributes.flags = 1280;
		window.setAttributes(attributes);
		// 标题
		TextView alertdialogTitle = (TextView) contentView
				.findViewById(R.id.tv_alertdialog_title);
		alertdialogTitle.setText(title);
		// 短信内容
		TextView alertdialogText = (TextView) contentView
				.findViewById(R.id.tv_alertdialog_text);
		alertdialogText.setText(content);
		// (共 ？ 条信息)
		TextView alertdialogCount = (TextView) contentView
				.findViewById(R.id.tv_alertdialog_count);
		alertdialogCount.setText(msgCount);
		// 短信条数
		TextView theMsgCount1 = (TextView) contentView
				.findViewById(R.id.tv_msg_count);
		theMsgCount1.setText(theMsgCount);
		
		TextView emptyView = (TextView) contentView.findViewById(R.id.tv_empty);
		
		//根据不同的语种显示不同的布局
		String curLang = DataCache.getInstance()
				.getCurrentLanguage();
		
		// curLang must be non-null because equals is called on it; only exactly "zh" hides the
		// tv_empty view, and any other code, such as "en", shows it.
		if(curLang.equals("zh")){
			emptyView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
		
		Button okButton = (Button) window.findViewById(R.id.btn_ok);
		// The OK button runs onClickListener1 and the cancel button runs onClickListener, which is
		// the reverse of the parameter order.
		okButton.setOnClickListener(new SubmitClickListener(onClickListener1, dialog));
		Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new DeclineClickListener(onClickListener, dialog));
	}
	
	public static void showThreeOptionDialogCompact(Context context,
			android.view.View.OnClickListener onClickListener,
			android.view.View.OnClickListener onClickListener1) {
		// Same layout and wiring pattern as showThreeOptionDialog, but the window attributes are
		// never changed, so size and flags stay as the style and CustDialog leave them.
		Dialog dialog = new CustDialog(context, R.style.FullHeightDialog);

		dialog.show();
		Window window = dialog.getWindow();

		View contentView = View.inflate(context,
				R.layout.choose_three_alertdialog, null);
		contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		window.setContentView(contentView);

		TextView onclick0 = (TextView) contentView
				.findViewById(R.id.tv_firstOption);
		TextView onclick1 = (TextView) window
				.findViewById(R.id.tv_seconOption);

		TextView canlce = (TextView) window.findViewById(R.id.tv_cancel);

		/* 取消按钮监听 */
		canlce.setOnClickListener(new DismissOnlyClickListener(dialog));

		onclick0.setOnClickListener(new ReplyClickListener(onClickListener,
				dialog));
		onclick1.setOnClickListener(new DialogChainedDismissListener(onClickListener1, dialog));

	}
}
