/*
 * Runs the teacher app's main screen as a TabHost whose tabs each launch their own activity,
 * switched from a left RadioGroup and a popup "more" RadioGroup. onCreate builds the fullscreen
 * window, registers every tab, wires both groups to shared listeners, sends the first network
 * requests, starts an hourly timer task and starts two services. The tab helpers detach a group's
 * listener before clearing or checking it, so code-driven changes do not re-enter tab switching,
 * and switchToTab remembers the last moment and my-class sub-tabs. onResume drives the update flow
 * through updateStep. The exit and logout dialogs pick their text by whether uploads are still
 * queued, and exitApplication tears down session, services, cache and database.
 */
package com.talrotec.tikids.activitys;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.analytics.agent.ErrorLogger;
import com.framework.activity.AbstractTabActivity;
import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.activitys.alertdialog.ConfirmDialog;
import com.talrotec.tikids.activitys.information.CourseActivityNew;
import com.talrotec.tikids.activitys.information.CourseHistoryActivity;
import com.talrotec.tikids.activitys.information.MenuActivityNew;
import com.talrotec.tikids.activitys.information.MomentsActivity;
import com.talrotec.tikids.activitys.information.NotificationActivity;
import com.talrotec.tikids.activitys.information.RemindActivity;
import com.talrotec.tikids.activitys.information.RemindNormalActivity;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.UpdateDataBean;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.net.AttendanceProtocol;
import com.talrotec.tikids.net.UpdateCheckProtocol;
import com.talrotec.tikids.net.forum.LetterGroupSyncRequest;
import com.talrotec.tikids.protocol.information.TeacherMessageRequest;
import com.talrotec.tikids.service.AutoUpdateService;
import com.talrotec.tikids.service.CheckCcStatusService;
import com.talrotec.tikids.service.HoldSessionService;
import com.talrotec.tikids.service.SendOffLineService;
import com.talrotec.tikids.uiutils.AlertDialogUtils;
import com.talrotec.tikids.uiutils.CustRadioButton;
import com.talrotec.tikids.uiutils.NavigationBarUtils;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.upload.CcUploadManager;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.DataHelper;
import com.talrotec.tikids.utils.GlobalState;
import com.talrotec.tikids.utils.ScreenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The static helpers below take the activity as a parameter and work on its package-visible
 * fields, so listeners and tasks can use them without an inner-class reference.
 */
public class MainActivity extends AbstractTabActivity implements IBaseActivity {
	
	/**
	 * Tags are both TabHost tab ids and the keys compared in switchToTab, checkTabRadio and
	 * restoreLastTab, so each must stay unique and match the tag passed to addTab.
	 */
	public static String tabMyClass = "main_key_tab_myclass_1";
	public static String tabMyClassRemind = "main_key_tab_myclass_remind";
	public static String tabLetter = "main_key_tab_letter";
	public static String tabMoment = "main_key_tab_moment";
	public static String tabMomentHistory = "MAIN_KEY_TAB_MOMENT_HISTORY";
	public static String tabRemind = "main_key_tab_remind";
	public static String tabRollbook = "main_key_tab_rollbook";
	public static String tabCourse = "MAIN_KEY_TAB_COURSE";
	public static String tabMenu = "main_key_tab_memu";
	public static String tabNotification = "main_key_tab_notification";
	public static String tabCourseHistory = "MAIN_KEY_TAB_COURSE_HISTORY";
	public static String tabCourseware = "main_key_tab_courseware";
	public static String tabMore = "MAIN_KEY_TAB_MORE";

	
	/**
	 * A java.util.Timer cannot be rescheduled after cancel(), and onDestroy cancels it, so each
	 * activity instance schedules its refresh task only once.
	 */
	private final Timer timer = new Timer();
	
	private TimerTask refreshTask;
	/**
	 * requestRefresh and requestReload post runnables through this handler rather than running
	 * them directly.
	 */
	Handler handler = new MainMessageHandler(this);
	
	TabHost tabHost = null;
	
	// 当前选中班级
	private Classes currentClass = null;
	/**
	 * Registered in onResume and unregistered in onPause; the two calls must stay paired, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	EmptyBroadcastReceiver onlineStatusReceiver = new EmptyBroadcastReceiver(this);
	
	private RadioButton gradesRadio;
	CustRadioButton letterRadio;
    
	/**屏幕像素密度*/
	public static int screenDensity;
	/**
	 * Static and filled in onCreate; toggleMoreMenu reads it, so it is null until the first
	 * onCreate has run.
	 */
	public static DisplayMetrics screenMetrics;
	
	boolean isReady = true;
	
    private ImageView userIconView;
    RadioGroup mainTabGroup;
	private RadioGroup moreMenuGroup;
	private RadioButton rollbookRadio;
	private RadioButton remindRadio;
	private RadioButton momentRadio;
	private RadioButton activityRadio;
	private RadioButton menuRadio;
	private RadioButton notificationRadio;
	private RadioButton coursewareRadio;
	
	/**
	 * Updated only by switchToTab, which stores the moment or moment-history tag last shown, and
	 * the my-class or my-class-remind tag last shown.
	 */
	String lastMomentTab = tabMoment;
	String lastMyClassTab = tabMyClass;
	
	TextView dateView;

	
	/**
	 * One listener instance is shared by every radio button in both groups; the two group
	 * listeners below are attached to moreMenuGroup and mainTabGroup respectively.
	 */
	CompoundButton.OnCheckedChangeListener tabCheckListener = new ShadowCheckedListener(this);
	RadioGroup.OnCheckedChangeListener moreCheckListener = new MainTabCheckListener(this);
	RadioGroup.OnCheckedChangeListener mainCheckListener = new MainMenuCheckListener(this);
	
	/**
	 * Read by onResume when updateStep is 2 to fill the update dialog, so it must be set before
	 * that state is reached.
	 */
	UpdateDataBean updateData;
	
	DataHelper dataHelper = null;
	private Hashtable sessionTable = new Hashtable();
	TikidsApp app;
	
	String apkFileName;
	
	LinearLayout uploadStatusView;
	Vibrator vibrator;

	int pendingOffset;
	/**
	 * Set by confirmLogout when the moment provider still has queued uploads, just before the
	 * logout dialog is shown.
	 */
	boolean hasQueuedUploads = false;
    long elapsedTime;
    /**
     * Set by confirmExit in the same way as hasQueuedUploads, for the exit dialog.
     */
    boolean pendingUploadsFlag = false;

	LinearLayout userInfoLayout;

	AudioManager audioManager;

    PopupWindow moreMenuPopup;

	/**
	 * 显示或隐藏"更多"菜单; 部分平板分辨率下菜单向左偏移20像素
	 */
	static void toggleMoreMenu(MainActivity activity, boolean show) {
		// The popup is anchored bottom-left of the decor view and shifted right by the tab bar
		// width, so it opens beside the bar. On 1920x1200, 1920x1128 and 1824x1200 screens the
		// shift is 20 px less, e.g. a 200 px bar gives x = 180, elsewhere x = 200. Width is 0
		// before layout, so call this only after the bar has been measured.
		if (show) {
			int offsetX;
			if (screenMetrics.heightPixels == 1200 && screenMetrics.widthPixels == 1920) {
				activity.getWindow().getDecorView().getHeight();
				activity.mainTabGroup.getHeight();
				offsetX = activity.mainTabGroup.getWidth() - 20;
			} else if (screenMetrics.heightPixels == 1128 && screenMetrics.widthPixels == 1920) {
				activity.getWindow().getDecorView().getHeight();
				activity.mainTabGroup.getHeight();
				offsetX = activity.mainTabGroup.getWidth() - 20;
			} else if (screenMetrics.heightPixels == 1200 && screenMetrics.widthPixels == 1824) {
				activity.getWindow().getDecorView().getHeight();
				activity.mainTabGroup.getHeight();
				offsetX = activity.mainTabGroup.getWidth() - 20;
			} else {
				activity.getWindow().getDecorView().getHeight();
				activity.mainTabGroup.getHeight();
				offsetX = activity.mainTabGroup.getWidth();
			}
			activity.moreMenuPopup.showAtLocation(activity.getWindow().getDecorView(),
					Gravity.LEFT | Gravity.BOTTOM, offsetX, 0);
		} else {
			activity.moreMenuPopup.dismiss();
		}
	}

	/**
	 * Sends the letter-group sync request only while the network is up; when disconnected nothing
	 * is queued and no error is raised.
	 */
	static void sendCommonRequest(MainActivity activity) {
		if (!TikidsApp.getInstance().isNetworkDisconnected()) {
			MainNetTaskSendMessage requestTask = new MainNetTaskSendMessage(activity, new LetterGroupSyncRequest());
			if (!TikidsApp.getInstance().isNetworkDisconnected()) {
				activity.sendTask(requestTask, false);
			}
		}
	}

	/**
	 * 清理会话和缓存, 停止后台服务并结束应用
	 */
	static void exitApplication(MainActivity activity) {
		// Order matters: the session is dropped and the current class reset before the
		// session-holding and offline-sending services stop, then the data cache is cleared and
		// the shared database closed only if it is still open, and finally the package is
		// restarted and the activity finished.
		TikidsApp.sessionRequesting = false;
		activity.app.clearSession();
		((TikidsApp) activity.getApplication()).setCurrentClass((Classes) null);
		activity.stopService(new Intent(activity, HoldSessionService.class));
		activity.stopService(new Intent(activity, SendOffLineService.class));
		DataCache.clearData();
		if (CacheManager.getInstance().getReadableDatabase().isOpen()) {
			CacheManager.getInstance().getReadableDatabase().close();
		}
		((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(activity.getPackageName());
		activity.finish();
	}

	/**
	 * A null or empty upload queue gives the plain logout text; one or more queued moment uploads
	 * give the cancel-jobs warning, and the choice is recorded in hasQueuedUploads for the dialog
	 * listener.
	 */
	static void confirmLogout(MainActivity activity) {
		int strid;

		if (UploadManagerImpl.getInstance().getMomentProvider().getQueuedUploads() != null
				&& UploadManagerImpl.getInstance().getMomentProvider().getQueuedUploads().size() > 0) {
			strid = R.string.jcsj_alertdialog_history_cancel_jobs;
			activity.hasQueuedUploads = true;
		} else {
			strid = R.string.alertdialog_text_zhuxiao;
			activity.hasQueuedUploads = false;
		}

		AlertDialogUtils.showSendDialog(activity, strid, new LogoutClickListener(activity));
	}
	
	/**
	 * RadioGroup.clearCheck notifies its listener, so the main group's listener is removed around
	 * the clear; otherwise the main tab listener would react to a change made only to show "more"
	 * as active.
	 */
	final void highlightMoreButton() {
        moreButton.setSelected(true);
        moreButton.setShadowLayer(1, 0, 1, 0xff3e1100);
		final RadioGroup mainGroup = mainTabGroup;
		mainGroup.setOnCheckedChangeListener(null);
		mainGroup.clearCheck();
		mainGroup.setOnCheckedChangeListener(mainCheckListener);
	}

	/**
	 * The letter radio is checked with the listener detached because the tab is already switched
	 * above; the cache is then told about the student with the value 1.
	 */
	public final void showLetterForStudent(Student student) {
        tabHost.setCurrentTabByTag(tabLetter);

        final RadioGroup mainGroup = mainTabGroup;

        mainGroup.setOnCheckedChangeListener(null);
        mainGroup.check(R.id.main_rb_letter);
        mainGroup.setOnCheckedChangeListener(mainCheckListener);

        final DataCache dataCache = DataCache.getInstance();
        dataCache.notifyFormUpadate(student, 1);
    }

	/**
	 * Starts the download on its own thread and returns at once; the file name is handed to
	 * MainDownloadThread unchanged.
	 */
	final void startBackgroundTask(String fileName) {
        new MainDownloadThread(this, fileName).start();
	}
	
	/**
	 * Mirror of highlightMoreButton: the more button loses its selected state and gets a white
	 * shadow, and the popup group is cleared silently so no more-menu tab is opened by the clear.
	 */
	final void deselectMoreButton() {
        moreButton.setSelected(false);
        moreButton.setShadowLayer(1, 0, 1, 0xffffffff);
		final RadioGroup moreGroup = moreMenuGroup;
		moreGroup.setOnCheckedChangeListener(null);
		moreGroup.clearCheck();
		moreGroup.setOnCheckedChangeListener(moreCheckListener);
	}

	/**
	 * Records history before switching, e.g. tabMomentHistory sets lastMomentTab, tabMyClassRemind
	 * sets lastMyClassTab, and tabRollbook changes neither. tabTag must not be null, since
	 * tabTag.equals is called on it.
	 */
	public final void switchToTab(final String tabTag) {
		final String moment = tabMoment;
		final String momentHistory = tabMomentHistory;
		
		if (!tabTag.equals(moment) && !tabTag.equals(momentHistory)) {
			if (tabMyClass.equals(tabTag) || tabTag.equals(tabMyClassRemind)) {
				lastMyClassTab = tabTag;
			}
		} else {
			lastMomentTab = tabTag;
		}
		
		tabHost.setCurrentTabByTag(tabTag);
	}
	
	public final Classes getCurrentClass() {
		return currentClass;
	}

	/**
	 * Unlike showLetterForStudent, the listener is reattached before check(), so checking the
	 * radio does fire mainCheckListener. Only tabMyClass and tabLetter have radios here; any other
	 * tag leaves the group with nothing checked.
	 */
	public final void checkTabRadio(String tabTag) {
		final RadioGroup group = mainTabGroup;
		
		group.setOnCheckedChangeListener(null);
		group.clearCheck();
		group.setOnCheckedChangeListener(mainCheckListener);
		
		if (tabMyClass.equals(tabTag)) {
			group.check(R.id.main_rb_mygrades);
        } else if (tabLetter.equals(tabTag)) {
            group.check(R.id.main_rb_letter);
        }
    }
	
	/**
	 * Only the first down event of a back press is taken, not key repeats; it is consumed and
	 * shows the exit dialog instead of the default finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			confirmExit();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * apkFileName must already name a file in the app root directory; NEW_TASK lets the package
	 * installer start as its own task.
	 */
	final void installUpdateApk() {
        final Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(new File(AppUtils.getAppRootDir(), apkFileName)), "application/vnd.android.package-archive");
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(installIntent);
    }

    @Override
    public void onLowMemory() {
    	System.gc();
    	super.onLowMemory();
    }

    /**
     * Can be called from a background thread, because it only posts the runnable to the handler.
     */
    public final void requestRefresh() {
        handler.post(new ShowHintRunnable(this));
    }

    public final void requestReload() {
        handler.post(new HideHintRunnable(this));
    }

    /**
     * Always resets lastMyClassTab to tabMyClass, and leaves the remind sub-tab for the plain
     * my-class tab only when that sub-tab is showing.
     */
    public final void restoreLastTab() {
    	final String activeTag = tabHost.getCurrentTabTag();
    	
		lastMyClassTab = tabMyClass;
		
		if (activeTag.equals(tabMyClassRemind)) {
			tabHost.setCurrentTabByTag(lastMyClassTab);
	    }
	}

    /**
     * onCreate sets the view INVISIBLE, so this returns false until something makes it VISIBLE;
     * GONE also counts as not visible.
     */
    public final boolean isUploadStatusVisible() {
        final LinearLayout statusView = uploadStatusView;
        final int visibility = statusView.getVisibility();

        return visibility == View.VISIBLE;
    }

    /**
     * Pattern: start at once, vibrate 1000 ms, pause 100 ms, vibrate 1000 ms, about 2.1 s in all;
     * -1 means the pattern is not repeated.
     */
    public final void vibrateAlert() {
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(new long[]{0,1000,100,1000}, -1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (TikidsApp) getApplication();
		getWindow().setFormat(PixelFormat.RGBA_8888);
		GlobalState.enabled = true;
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	    if(currentapiVersion >= 11){
	        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
	    }

		getIntent().getBooleanExtra(LoginActivity.loginExtra, false);

		screenMetrics = ScreenUtils.getDisplayMetrics(this);
		screenDensity = ScreenUtils.getScreenDensity(this);
		setContentView(R.layout.main);
        LinearLayout leftLayout= (LinearLayout) findViewById(R.id.ll_main);
        leftLayout.setOnTouchListener(new HideKeyboardTouchListener(this, leftLayout));
		dateView = (TextView) findViewById(R.id.tv_title_date);
		dateView.setText(AppUtils.getLocalizedDate());
		int currentTab = 0;
		// On a fresh start the cached rollbook classes are dropped if their init date is not
		// today, then any classes still cached for today are sent in an update task, but only
		// while online.
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("currentTabIndex");
		} else {
			DataCache cache = DataCache.getInstance();
			String today = AppUtils.getCurrentDate();
			String rollbookInit = app.getRollbookInit();
			if (!today.equals(rollbookInit)) {
				cache.clearInitRollbookClass();
			}
			List initClassList = DataCache.getInstance().getInitRollbookClass(today);
			if (initClassList != null && initClassList.size() > 0) {
				RollbookClassUpdateTask dataTask = new RollbookClassUpdateTask(this,
						new AttendanceProtocol(), initClassList , initClassList, today);
				if(!TikidsApp.getInstance().isNetworkDisconnected()) {
					this.sendTask(dataTask, false);
				}
			}
			currentTab = 0;
		}

		userInfoLayout = (LinearLayout) findViewById(R.id.rl_main_left_user_info);
		userIconView = (ImageView) findViewById(R.id.iv_main_left_user_icon);
		TextView userNameTxt = (TextView) findViewById(R.id.userName);


		// Assumes a logged-in user bean is cached; a null bean would fail on teacherName here.
		User currentUser = (User) CacheManager.getInstance()
				.getUserBean();
		userNameTxt.setText(currentUser.teacherName);
		userInfoLayout.setOnClickListener(new SettingsClickListener(this));
		userIconView.setOnClickListener(new SettingsButtonClickListener(this));
		Button b = (Button) findViewById(R.id.main_left_top_exit);
		userIconView.setTag("iv_main_left_user_icon");
		b.setOnClickListener(new ResetStateClickListener(this));
		mainTabGroup = (RadioGroup) findViewById(R.id.main_rg_main);
		gradesRadio = (RadioButton) findViewById(R.id.main_rb_mygrades);
		rollbookRadio = (RadioButton) findViewById(R.id.main_rb_rollbook);
		remindRadio = (RadioButton) findViewById(R.id.main_rb_remind);
		momentRadio = (RadioButton) findViewById(R.id.main_rb_moment);
		letterRadio = (CustRadioButton) findViewById(R.id.main_rb_letter);
		moreButton = (Button) findViewById(R.id.main_rb_more);
		gradesRadio.setOnCheckedChangeListener(tabCheckListener);
		rollbookRadio.setOnCheckedChangeListener(tabCheckListener);
		remindRadio.setOnCheckedChangeListener(tabCheckListener);
		momentRadio.setOnCheckedChangeListener(tabCheckListener);
		letterRadio.setOnCheckedChangeListener(tabCheckListener);
		// Checked before mainTabGroup gets its listener at the end of tab setup, so only the
		// per-button listener reacts; the shown tab is picked by setCurrentTab below.
		gradesRadio.setChecked(true);
		moreButton.setTag(Boolean.TRUE);

		final View moreMenu = View.inflate(this, R.layout.main_more_menu,
				null);
		// The popup is filled with the more-menu layout; its four radio buttons share
		// tabCheckListener, and its group gets moreCheckListener.
		moreMenuPopup = new MainMenuPopup(this, moreMenu);
		moreMenuPopup.setTouchInterceptor(new PopupOutsideTouchListener(this));
		final RadioGroup moreGroup = (RadioGroup) moreMenu
				.findViewById(R.id.main_rg_main_more);
		moreGroup.setOnCheckedChangeListener(moreCheckListener);
        this.moreMenuGroup = moreGroup;
		this.activityRadio = (RadioButton) moreMenu
				.findViewById(R.id.main_rb_activity);
		this.menuRadio = (RadioButton) moreMenu
				.findViewById(R.id.main_rb_menu);
		this.notificationRadio = (RadioButton) moreMenu
				.findViewById(R.id.main_rb_notification);
		this.coursewareRadio = (RadioButton) moreMenu
				.findViewById(R.id.main_rb_courseware);
		activityRadio.setOnCheckedChangeListener(tabCheckListener);
		menuRadio.setOnCheckedChangeListener(tabCheckListener);
		notificationRadio.setOnCheckedChangeListener(tabCheckListener);
		coursewareRadio.setOnCheckedChangeListener(tabCheckListener);

		// A background drawable is set together with outside-touchable so that touches outside the
		// popup can dismiss it.
		moreMenuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_more_bg));
		moreMenuPopup.setOutsideTouchable(true);

		System.out.println(mainTabGroup.getWidth());
		System.out.println(moreGroup.getHeight());
		moreButton.setOnClickListener(new ToggleTagClickListener(this));
		// Tabs are indexed in the order added, so index 0 is tabMyClass, and the saved index
		// restored in onCreate is a position; reordering these calls changes which tab a saved
		// index reopens.
		tabHost = this.getTabHost();
		addTab(tabMyClass, R.string.main_lefttab_myclass, MyGrades.class);
		addTab(tabRollbook, R.string.main_lefttab_rollbook, RollbookActivity.class);
		addTab(tabCourseware, R.string.main_lefttab_courseware, Courseware.class);
		addTab(tabLetter, R.string.main_lefttab_forum, Forum.class);
		// Both branches register the same tabRemind tag, so callers never see which remind
		// activity is used; the literal-first equals also handles a null setting.
		if("1".equals(ConstantUtils.situationTemplateSet)){
			addTab(tabRemind, R.string.main_lefttab_remind, RemindNormalActivity.class);
		}else{
			addTab(tabRemind, R.string.main_lefttab_remind, RemindActivity.class);
		}
		addTab(tabMoment, R.string.main_lefttab_jcsj, MomentsActivity.class);
		addTab(tabCourse, R.string.main_lefttab_course, CourseActivityNew.class);
		addTab(tabMenu, R.string.main_lefttab_menu, MenuActivityNew.class);
		addTab(tabNotification, R.string.main_lefttab_notifi, NotificationActivity.class);
		addTab(tabMomentHistory, R.string.main_lefttab_moments_history, SubMainActivity.class);
		addTab(tabMyClassRemind, R.string.main_lefttab_remind, MyGradesRemindActivity.class);
		addTab(tabCourseHistory, R.string.course_history, CourseHistoryActivity.class);		
		// Attached only after every tab exists, so any check from here on can switch to a
		// registered tab.
		mainTabGroup.setOnCheckedChangeListener(mainCheckListener);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		tabHost.setCurrentTab(currentTab);
		refreshTask = new MessageTimerTask(this);
		// First run is immediate and then every 3,600,000 ms, one hour; TimerTask runs on the
		// timer's own thread, not the UI thread.
		timer.schedule(refreshTask, 0, 3600000);
		uploadStatusView = (LinearLayout) findViewById(R.id.uploadstatus);
		uploadStatusView.setVisibility(View.INVISIBLE);
		
		//检查家长留言消息
		HashMap params = new HashMap();
		User user = (User) CacheManager.getInstance()
				.getUserBean();
		params.put("schoolId", user.schoolId);
		TeacherMessageRequest schoolAnnouncementProtocol = new TeacherMessageRequest();
		EmptyResponseTask dataTask = new EmptyResponseTask(this,
				schoolAnnouncementProtocol, params);
		
		if(!TikidsApp.getInstance().isNetworkDisconnected()) {
			sendTask(dataTask, false);
		}
		// A failure to initialise the upload manager is only logged; onCreate continues and both
		// services are still started.
		try {
			CcUploadManager.init(this);
		} catch (Exception e) {
			ErrorLogger.log(this, e.toString());
		}
		startService(new Intent(this, CheckCcStatusService.class));
		startService(new Intent(this, AutoUpdateService.class));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key must match the one read in onCreate, which reopens the tab at this index.
		outState.putInt("currentTabIndex", tabHost.getCurrentTab());
		super.onSaveInstanceState(outState);
	}

	/**
	 * 添加tab标签
	 * 
	 * @param tag
	 *            唯一标识
	 * @param labelId
	 *            tab显示名称
	 * @param class1
	 *            从Tabwidget中切换的Activity对象
	 */
	private void addTab(String tag, int labelId, Class class1) {
		Intent intent = new Intent(this, class1);
		String label = getResources().getString(labelId);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
		LinearLayout layout = new LinearLayout(this);
		layout.setBackgroundResource(R.drawable.tabbeijing);
		LinearLayout.LayoutParams layoutlparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		TextView v = new TextView(this);
		v.setGravity(Gravity.CENTER);
		v.setSingleLine(true);
		v.setTextSize(26);
		ColorStateList list= getBaseContext().getResources(). getColorStateList(R.color.tabhost_textcolor_selector );  
		if(list!=null){  
            v.setTextColor(list);  
        } 
		v.setLayoutParams(layoutlparams);
		v.setText(label);
		layout.addView(v);
		tabHost.addTab(tabSpec.setIndicator(layout).setContent(intent));
	}

	/**
	 * 当 回到main界面更新数据
	 */
	@Override
	protected void onResume() {
		// Set here but cleared only in onDestroy, so DataCache keeps this instance while it is
		// paused.
		DataCache.mainActivityInstance = this;
		dateView.setText(AppUtils.getLocalizedDate());
		IntentFilter onlineStatusFilter = new IntentFilter("user_online_status_changed");
        this.registerReceiver(onlineStatusReceiver, onlineStatusFilter);
        
		final User user = (User) CacheManager.getInstance().getUserBean();
		String url = user.serverimagePath;
		// The avatar is loaded only for a non-blank URL; the laoshi drawable is the fallback
		// image.
		if (StringUtils.isNotBlank(url)) {
			final Object userInfoView = findViewById(R.id.rl_main_left_user_info);
	        AppUtils.loadImageWithDefault(userIconView, (View) userInfoView, url, R.drawable.laoshi);
	    }
		// updateStep -1, the initial value, sends an update check, so the first resume always
		// does. Step 2 installs the APK when it exists and is a valid archive and stops there;
		// otherwise it shows the download/cancel dialog, which needs updateData. Any other value
		// does nothing.
		switch (this.updateStep) {
		case 2:
			if (apkFileName!=null && new File(AppUtils.getAppRootDir(), apkFileName).exists() 
						&& AppUtils.isPackageArchiveValid(this, apkFileName)){
					installUpdateApk();
				break;
			}
			updateDialog = new ConfirmDialog(this, false, updateData.getUpdateText(), updateDownloadListener, updateCancelListener);
			updateDialog.show();
			updateDialog.setOnDismissListener(new PopupRedisplayListener(this));
			break;
		case -1:		
			HashMap params = new HashMap();
			UpdateCheckProtocol updateCheckProtocol = new UpdateCheckProtocol();
			params.put("version", TikidsApp.getInstance().getVersionName());
			params.put("terminalType", "3iPad");
			UpdateCheckTask updateCheckTask = new UpdateCheckTask(
					this, updateCheckProtocol, params);
			// Unlike the other requests here, this one is sent without checking for a network
			// connection.
			sendTask(updateCheckTask, false);
			
			break;
		default:
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		// Matches the registration in onResume.
		unregisterReceiver(onlineStatusReceiver);
		dateView.setText(AppUtils.getLocalizedDate());
        NavigationBarUtils.enableNavigationButtons();
		super.onPause();
	}

	Button moreButton;
	
	ProgressDialog progressDialog;
	
	@Override
	protected void onDestroy() {
        NavigationBarUtils.forceNavigationButtons();
		// Stops the hourly task and drops DataCache's reference, so no later task or cache call
		// reaches this destroyed activity.
		timer.cancel();
		DataCache.mainActivityInstance = null;
		super.onDestroy();
	}

    ConfirmDialog updateDialog = null;
    /**
     * -1 means no update check has been handled yet; see onResume.
     */
    int updateStep = -1;
	/**
	 * Same choice as confirmLogout: a non-empty queue gives the cancel-jobs text and sets
	 * pendingUploadsFlag, while a null or empty queue gives the logout text and clears it;
	 * ExitClickListener receives the answer.
	 */
	public final void confirmExit() {
		int strid = 0;

		if (UploadManagerImpl.getInstance().getMomentProvider().getQueuedUploads() != null)
			if (UploadManagerImpl.getInstance().getMomentProvider().getQueuedUploads().size() > 0) {
				pendingUploadsFlag = true;
				strid = R.string.jcsj_alertdialog_history_cancel_jobs;

			} else {
				strid = R.string.alertdialog_text_zhuxiao;
				pendingUploadsFlag = false;
			}
		else {
			strid = R.string.alertdialog_text_zhuxiao;
			pendingUploadsFlag = false;
		}

		AlertDialogUtils.showSendDialog(MainActivity.this, strid,
				new ExitClickListener(MainActivity.this));
	}
	
	/**
	 * Passed to the update ConfirmDialog built in onResume.
	 */
	View.OnClickListener updateCancelListener = new UpdateDialogCancelListener(this);
	View.OnClickListener updateDownloadListener = new UpdateDownloadClickListener2(this);

	/**
	 * REORDER_TO_FRONT brings an existing SettingActivity to the front instead of starting a
	 * second one; the View parameter fits a layout onClick binding.
	 */
	public void settingOnclick(View v) {
		Intent intent = new Intent(this, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
}
