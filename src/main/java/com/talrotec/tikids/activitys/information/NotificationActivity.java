/*
 * Shows the class and school notices for the current class and lets the user write a new notice
 * with attachments. ensureUI inflates the layout, wires listeners and adapters, and must run
 * first, because onResume, loadNotices and handleViewClick use the views, adapters and static
 * displayMetrics it sets. Each resume fills both notice lists from the local database, then asks
 * the server for fresh ones when a network is available. Picked files collect in attachments.
 * buildNotification turns the form and that list into a NotificationBean, and onSendFinished
 * resets the form afterwards.
 */
package com.talrotec.tikids.activitys.information;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.framework.activity.AbstractActivity;
import com.framework.base.ibase.OnTabActivityResultListener;
import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.framework.utils.StringUtils;
import com.framework.utils.filemanager.FileInfo;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.information.ClassNoticeBean;
import com.talrotec.tikids.bean.information.InformTypeBean;
import com.talrotec.tikids.bean.information.NotificationBean;
import com.talrotec.tikids.protocol.information.ClassNoticeRequest;
import com.talrotec.tikids.uiutils.HorizontialListView;
import com.talrotec.tikids.uiutils.NavigationBarUtils;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.MediaCaptureHelper;
import com.talrotec.tikids.utils.ScreenUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class NotificationActivity extends AbstractActivity implements ViewSwitcher.ViewFactory,OnTabActivityResultListener{
	private Button sendButton;
	Button backButton;
	View typeSelectorView;
	Button typeButton;
	PopupWindow typePopup;
	ListView classNoticeList;
	ListView schoolNoticeList;

	EditText titleEdit;
	EditText contentEdit;
	ImageView imageView;
	TextView classTitleText;
	TextView titleText;
	TextView classNameText;
	TextView contentText;
	TextView timeText;
	TextView titleNameText;
	List<ClassNoticeBean> classNotices = new ArrayList<ClassNoticeBean>();
	List<ClassNoticeBean> schoolNotices = new ArrayList<ClassNoticeBean>();
	/**
	 * Holds the FileInfo objects accepted in onActivityResult; buildNotification turns each into
	 * an upload record and onSendFinished empties it. It is raw-typed, so entries are cast back to
	 * FileInfo when read.
	 */
	List attachments = new ArrayList();
	private HorizontialListView bottomListView;
	/**
	 * Type of the most recently accepted attachment, taken from FileInfo.type(); onSendFinished
	 * resets it to 0.
	 */
	int selectedFileType = 0;
	/**
	 * This is static and set in ensureUI. handleViewClick reads it, so the popup cannot be shown
	 * before ensureUI has run.
	 */
	public static DisplayMetrics displayMetrics;
	/**
	 * InformTypeBean rows read from the global database in ensureUI; the first one, if any,
	 * becomes selectedInformType.
	 */
	List informTypes;
	BaseAdapter classNoticeAdapter;
	BaseAdapter schoolNoticeAdapter;
	/**
	 * Created at field initialisation, before ensureUI runs, and attached to bottomListView there;
	 * onActivityResult and onSendFinished notify it when attachments changes.
	 */
	BaseAdapter uploadAdapter = new FileListAdapter2(this);
	
	ViewFlipper noticeFlipper;
	Classes currentClass;
	CheckBox smsCheckBox;
	Button attachButton;
	
	LinearLayout sendLayout;
	ProgressDialog progressDialog ;
	/**
	 * Starts as an empty bean and stays so when the type table has no rows; its id becomes the
	 * notice's informTypeId.
	 */
	InformTypeBean selectedInformType = new InformTypeBean();
	Handler handler;

	@Override
	protected void onResume() {
		// The send area sits flush, with top margin 0, when on-screen navigation buttons are
		// enabled, and 20 pixels lower otherwise.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sendLayout
				.getLayoutParams();
		if(NavigationBarUtils.isNavigationButtonsEnabled()){
			params.topMargin = 0;
			sendLayout.setLayoutParams(params);
		}else{
			params.topMargin = 20;
			sendLayout.setLayoutParams(params);
		}

		// loadNotices runs first because it sets currentClass, whose name the title below uses.
		loadNotices();
		// Chinese gives class name + left title + notification; every other language gives left
		// title + class name + notification.
		if (DataCache.getInstance().getCurrentLanguage().equals("zh")) {
			classTitleText.setText(currentClass.fdClassName
					+ this.getResources().getString(
							R.string.notification_left_title)
					+ this.getResources()
							.getString(R.string.notification));
		} else {
			classTitleText.setText(new StringBuilder(this.getResources().getString(
							R.string.notification_left_title))
					.append(currentClass.fdClassName)
					.append(this.getResources().getString(
							R.string.notification)).toString());
		}
		// Local rows are already showing at this point; the server refresh follows and is skipped
		// when offline.
		requestNotices();
		super.onResume();
	}

	/**
	 * Maps a URL to a file in the local cache directory by keeping only the last segment of
	 * URL.getFile(). For a URL whose path is /a/b/pic.jpg, splitting on the separator gives "", a,
	 * b, pic.jpg, so the result is the cache path plus pic.jpg. A query string stays part of that
	 * last segment. A malformed URL is logged and null is returned.
	 */
	public static String buildCachePath(String url) {
		String fileName = null;
		try {
			String filePath = new URL(url).getFile();

			String[] fileNames = filePath.split(File.separator);

			String localFileName = filePath;

			if (fileNames != null && fileNames.length > 0)
				localFileName = fileNames[fileNames.length - 1];
			
			fileName = CacheManager.getInstance().getAbsoluteKbmcPath(false)
					+ localFileName;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return fileName;
	}

	/**
	 * Returns a new bitmap stretched to 200 by 150 pixels whatever its aspect ratio: a 400x300
	 * source gets scale factors 0.5 and 0.5, a 100x300 source gets 2.0 and 0.5.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap) {

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Matrix matrix = new Matrix();
		float scaleWidht = ((float) 200 / w);
		float scaleHeight = ((float) 150 / h);
		matrix.postScale(scaleWidht, scaleHeight);

		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

		return newBitmap;
	}

	// 显示公告类型选择框，几种大屏分辨率下使用固定的宽度和位置
	void handleViewClick(View anchor) {
		// Only the first call builds and shows the popup; while typePopup is non-null the method
		// returns without action.
		if (typePopup == null) {
			// Width 300 and x 1160 apply only to 1824x1200, 1920x1200 and 1920x1128 screens (width
			// x height); any other size gets content width and x 400. The y offset is always 200,
			// measured from the top left because of Gravity.LEFT | Gravity.TOP.
			int width = displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1824
					|| displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1920
					|| displayMetrics.heightPixels == 1128 && displayMetrics.widthPixels == 1920
					? 300 : ViewGroup.LayoutParams.WRAP_CONTENT;
			typePopup = new PopupWindow(typeSelectorView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
			AnimationUtils.loadAnimation(this.getParent(), R.anim.popup_enter).setDuration(200L);
			typePopup.setAnimationStyle(0);
			int x = displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1824 ? 1160
					: displayMetrics.heightPixels == 1200 && displayMetrics.widthPixels == 1920 ? 1160
					: displayMetrics.heightPixels == 1128 && displayMetrics.widthPixels == 1920 ? 1160 : 400;
			// Focusable so the popup receives key events such as back.
			typePopup.setFocusable(true);
			typePopup.getContentView().setVisibility(View.GONE);
			typePopup.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, 200);
			typePopup.getContentView().setVisibility(View.VISIBLE);
		}
	}

	// 返回未填写项的提示信息，全部填写时返回空串
	String getEmptyFieldNames() {
		// Each blank field adds its message plus a comma and newline, and setLength then drops
		// only the final newline. With both fields blank the result is toast_title, newline,
		// toast_content followed by a comma; with only the title blank it is toast_title followed
		// by a comma.
		StringBuilder builder = new StringBuilder();
		if (StringUtils.isBlank(AppUtils.getTrimmedText(titleEdit))) {
			builder.append(getResources().getString(R.string.toast_title));
			builder.append(",\n");
		}
		if (StringUtils.isBlank(AppUtils.getTrimmedText(contentEdit))) {
			builder.append(getResources().getString(R.string.toast_content));
			builder.append(",\n");
		}
		builder.setLength(builder.length() > 0 ? builder.length() - 1 : 0);
		return builder.toString();
	}

	/**
	 * Takes the class from TikidsApp rather than the currentClass field, and stores trimmed text
	 * from both fields.
	 */
	NotificationBean buildNotification() {
		NotificationBean bean = new NotificationBean();
		bean.informTypeId = selectedInformType.id;
		bean.classId = TikidsApp.getInstance().getCurrentClass().fdUuId;
		bean.title = AppUtils.getTrimmedText(titleEdit);
		bean.content = AppUtils.getTrimmedText(contentEdit);
		bean.setUploadFiles(new Vector<>());
		// Each attachment becomes an UploadRecordBean aimed at the user name plus /schoolInform/
		// and stamped with the current date. The records keep the order of attachments.
		for (int i = 0; i < attachments.size(); i++) {
			UploadRecordBean record = new UploadRecordBean();
			record.initFromFileInfo((FileInfo) attachments.get(i),
					CacheManager.getInstance().getUserBean().getUserName() + "/schoolInform/",
					AppUtils.getCurrentDate());
			bean.getUploadFiles().add(record);
		}
		// smsContext is "1" only when the user may send SMS (isMsg 1) and the box is checked;
		// otherwise it is the empty string.
		if (((User) CacheManager.getInstance().getUserBean()).isMsg == 1 && smsCheckBox.isChecked()) {
			bean.smsContext = "1";
		} else {
			bean.smsContext = "";
		}
		return bean;
	}

	/**
	 * Clears the fields, attachments and file type after a send. It leaves the SMS box unchecked
	 * and unclickable, the same state ensureUI sets.
	 */
	void onSendFinished() {
		selectedFileType = 0;
		AppUtils.clearText((TextView) titleEdit);
		AppUtils.clearText((TextView) contentEdit);
		attachments.clear();
		uploadAdapter.notifyDataSetChanged();
		smsCheckBox.setClickable(false);
		smsCheckBox.setChecked(false);
	}

	@Override
	public void refreshUI(Object mTask) {

	}

	/**
	 * Needs both notice adapters, so it must run after ensureUI. Class notices are rows of type 1
	 * for the current class's _id, and school notices are all rows of type 0 whatever the class,
	 * both ordered newest first by time. A null query result leaves that list empty, and each
	 * adapter is notified after its list is replaced.
	 */
	public final void loadNotices() {
		currentClass = TikidsApp.getInstance().getCurrentClass();

		ClassNoticeBean classNoticeBean = new ClassNoticeBean();
		List sqlli = classNoticeBean.queryAll(CacheManager.getInstance().getReadableDatabase(), "type = ? and classId = ?",
				new String[] { "1", currentClass._id }, "time desc");
		classNotices.clear();
		if (sqlli != null) {
			classNotices.addAll(sqlli);
		}

		classNoticeAdapter.notifyDataSetChanged();
		sqlli = classNoticeBean.queryAll( CacheManager.getInstance().getReadableDatabase(), "type = ?",
				new String[] { "0" }, "time desc");
		schoolNotices.clear();
		if (sqlli != null) {
			schoolNotices.addAll(sqlli);
		}
		
		schoolNoticeAdapter.notifyDataSetChanged();
	}

	/**
	 * Network type 0 counts as offline and nothing is sent. Otherwise the request carries the
	 * class's fdUuId, not the _id that loadNotices filters on, and goes to sendTask inside a
	 * RefreshTask.
	 */
	public final void requestNotices() {
		if (CacheManager.getInstance().getNetworkType() != 0) {
			currentClass = TikidsApp.getInstance().getCurrentClass();

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("classId", currentClass.fdUuId);

			ClassNoticeRequest request = new ClassNoticeRequest();

			RefreshTask refreshTask = new RefreshTask(this, request, params);
			sendTask(refreshTask, false);
		}
	}

	@Override
	public void loadData(Intent starter) {
	}

	@Override
	public void refreshUI() {
	}

	@Override
	public void fillData() {
	}

	@Override
	public void ensureUI(Bundle savedInstanceState) {
		// Inflated with the parent activity's context, as are the type selector below and the size
		// toast in onActivityResult.
		View view = LayoutInflater.from(this.getParent()).inflate(R.layout.info_notification, null);
		setContentView(view);
		
		InformTypeBean bean = new InformTypeBean();

		// Read from the global database, not the one the notices come from; typeButton's default
		// below depends on this list.
		informTypes = bean.queryAll( CacheManager.getInstance().getGlobalReadableDatabase());

		typeSelectorView = View.inflate(this.getParent(), R.layout.common_notification_type_selector, null);
		typeSelectorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		
		Button cancelBtn = (Button)typeSelectorView.findViewById(R.id.btn_notification_type_cancel);
		cancelBtn.setOnClickListener(new DismissDialogListener(this));
		
		ListView typeList = (ListView)typeSelectorView.findViewById(R.id.lv_notification_type);
		BaseAdapter infoTypeAdapter = new InformTypeAdapter(this);
		typeList.setAdapter(infoTypeAdapter);
		
		displayMetrics = ScreenUtils.getDisplayMetrics(this);

		classTitleText = (TextView) findViewById(R.id.banjinoticename);
		noticeFlipper = (ViewFlipper) findViewById(R.id.notice_flipper);
		titleText = (TextView) findViewById(R.id.notice_title);
		classNameText = (TextView) findViewById(R.id.notice_banjiname);
		contentText = (TextView) findViewById(R.id.notice_content);
		backButton = (Button) findViewById(R.id.notice_fanhui);
		imageView = (ImageView) findViewById(R.id.notice_img);
		timeText = (TextView) findViewById(R.id.notice_time);
		titleNameText = (TextView) findViewById(R.id.titlename);
		classNoticeList = (ListView) findViewById(R.id.banjinotice);
		schoolNoticeList = (ListView) findViewById(R.id.xuexiaonotice);
		
		smsCheckBox = (CheckBox)this.findViewById(R.id.cb_notification_ismsg);
		sendLayout = (LinearLayout) findViewById(R.id.ll_send_noti);
	
		// isMsg is read once here for the checkbox; buildNotification checks it again when the
		// notice is built.
		User user = (User) CacheManager.getInstance().getUserBean();
		int flag = user.isMsg;
        
		// The SMS checkbox is shown only to users allowed to send SMS (isMsg 1). It starts with the
		// unchecked drawable and cannot be clicked.
		smsCheckBox.setVisibility(flag == 1 ? LinearLayout.VISIBLE : LinearLayout.GONE);
		smsCheckBox.setButtonDrawable(R.drawable.gou_notclick);
        smsCheckBox.setTextColor(getResources().getColor(R.color.text_hui));
        smsCheckBox.setClickable(false);
        
		smsCheckBox.setOnCheckedChangeListener(new SmsToggleListener(this));
		
		backButton.setOnClickListener(new BackToMainClickListener(this));

		classNoticeAdapter = new ClassNoticeAdapter(this);
		classNoticeList.setAdapter(classNoticeAdapter);
		classNoticeList.setOnItemClickListener(new ClassNoticeItemClickListener(this));

		schoolNoticeAdapter = new KindergartenNoticeAdapter(this);
		schoolNoticeList.setAdapter(schoolNoticeAdapter);
		schoolNoticeList.setOnItemClickListener(new KindergartenNoticeItemClickListener(this));
		
		typeButton = (Button)findViewById(R.id.txt_type);
		// With an empty type table the default bean stays selected and its name is shown on the
		// button.
		if(informTypes.size() > 0)
			selectedInformType = (InformTypeBean)informTypes.get(0);
		
		typeButton.setText(selectedInformType.informTypeName);
		typeButton.setOnClickListener(new ViewToggleListener(this,view));
		
		titleEdit = (EditText) findViewById(R.id.noti_edt_title);
		contentEdit = (EditText) findViewById(R.id.noti_edt_content);
		
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(new SendClickListener(this));

		bottomListView = (HorizontialListView) findViewById(R.id.ll_xytz_bottom);
		
		bottomListView.setListAdapter(uploadAdapter);

		attachButton = (Button) findViewById(R.id.notice_wenjian_img);

		Button photoButton = (Button) findViewById(R.id.notice_tv_img);

		photoButton.setOnClickListener(new PhotoPickClickListener(this));

		
		attachButton.setOnClickListener(new VideoPickClickListener2(this));
		
		AppUtils.filterSpecialChars(titleEdit);
		contentEdit.addTextChangedListener(new NotificationTextWatcher(this));
		
		// The upload handler and progress dialog are created last; the dialog starts at 0 and
		// shows the sending message.
		handler = new UploadResultHandler(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgress(0);
		progressDialog.setMessage(getResources().getString(R.string.upload_history_sending));
	}

	@Override
	public View makeView() {
		// ViewFactory hook that supplies a black, fill-parent ImageView scaling its image with
		// FIT_CENTER.
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xff000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A null FileInfo from MediaCaptureHelper means there is nothing to add, and the result is
		// ignored.
		FileInfo fileInfo = MediaCaptureHelper.handleActivityResult(this,
				requestCode, resultCode, data);

		if (fileInfo != null) {
			// Files over 10 MiB by original size (10 × 1024 × 1024 = 10,485,760 bytes) are refused
			// with a toast. A file of exactly that size is accepted.
			if (fileInfo.getOldFileSize() > 1024 * 1024 * 10) {
				new CustomToast(this.getParent()).show(this.getResources().getString(
						R.string.sizeoutofrange));
			} else {
				// Only accepted files change selectedFileType, so it tracks the last file added.
				selectedFileType = fileInfo.type();
				attachments.add(fileInfo);
				uploadAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When the static flag is false, back returns the flipper to its first child and reloads
		// the lists; when it is true, the main activity is asked to confirm exit. The flag is set
		// to true either way, so the next back press goes to confirmExit unless something clears
		// it again.
		if(!ConstantUtils.isGoToMain){
			noticeFlipper.setDisplayedChild(0);
			loadNotices();
			requestNotices();
		}else{
			DataCache.mainActivityInstance.confirmExit();
		}
		ConstantUtils.isGoToMain = true;
	}
}
