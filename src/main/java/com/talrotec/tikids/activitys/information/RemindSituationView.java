/*
 * Drives a form that sends one child-care situation reminder to a chosen set of students. The form
 * takes one choice each for eating, drinking, sleeping, stool and mood, any number of abnormal
 * items, and a typed or recorded teacher note. Option taps land in onClick, which stores one
 * RemindItemBean per category in itemMap under a fixed integer key. The Send branch turns that map
 * into a RemindBean and a text summary and hands both to a confirmation dialog. The same keys
 * index remindNames, which initViews loads, so initViews must finish before any tap.
 * onClassChanged empties the form, and the static helpers act on a page passed to them.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.recorder.VoiceRecorder;
import com.app.recorder.VoiceButtonView;
import com.framework.activity.AbstractActivity;
import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.activitys.RemindPageBase;
import com.talrotec.tikids.adapter.ClassesAdapter;
import com.talrotec.tikids.adapter.StudentSelectAdapter2;
import com.talrotec.tikids.adapter.TeacherMessageAdapter;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.IClassesOrStudent;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.forum.RemindNameBean;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.bean.information.RemindItemBean;
import com.talrotec.tikids.uiutils.AlertDialogUtils;
import com.talrotec.tikids.uiutils.HorizontialListView;
import com.talrotec.tikids.uiutils.NavigationBarUtils;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.ClassMemberComparator;
import com.talrotec.tikids.utils.ScreenUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 幼儿在园情况提醒（饮食、饮水、睡眠、大便、情绪、异常、教师留言）
 */
public final class RemindSituationView extends RemindPageBase implements View.OnClickListener {
	
	/**
	 * Timer and task are kept as a pair; cancelTimer cancels and nulls both, so a second call does
	 * nothing.
	 */
	Timer timer = null;
	TimerTask timerTask = null;
	
	/**
	 * Class whose name the page shows and whose fdUuId goes into each sent RemindBean; it is read
	 * from the app on construction and again in refreshOnResume.
	 */
	Classes currentClass2;

	TextView durationText;
	FrameLayout playRadioLayout;
	ImageView forumIcon;
	Button msgDeleteButton;
	Button teacherMsgButton;
	TextView titleText;
	EditText teacherMessageEdit;
	Button teacherVoiceButton;
	Button holdTalkButton;
	Button modifyStudentsButton;
	Button msgEditButton;
	GridView abnormalGrid;
	RelativeLayout topMsgLayout;
	ImageView leftImage;
	ImageView rightImage;
	ImageView bannerImage;
	TextView classNameHistText;
	TextView classNameText;

	TextView eatLabel;
	TextView drinkLabel;
	TextView sleepLabel;
	TextView stoolLabel;
	TextView moodLabel;
	TextView abnormalLabel;
	TextView teacherNoteLabel;

	VoiceButtonView voicePlayer;

	PopupWindow topPopup;
	PopupWindow remindMenuPopup;
	PopupWindow teacherMsgPopup;
	
	View teacherPopupView;
	View studentPopupView;
	
	PopupWindow studentSelectPopup;
	
	RadioGroup eatGroup;
	RadioGroup drinkGroup;
	RadioGroup sleepGroup;
	RadioGroup stoolGroup;
	RadioGroup moodGroup;
	RadioGroup stuGroup;

	RadioButton eatOption1;
	RadioButton eatOption2;
	RadioButton eatOption3;
	RadioButton drinkOption1;
	RadioButton drinkOption2;
	RadioButton drinkOption3;
	RadioButton drinkOption4;
	RadioButton sleepOption1;
	RadioButton sleepOption2;
	RadioButton sleepOption3;
	RadioButton sleepOption4;
	RadioButton stoolOption1;
	RadioButton stoolOption2;
	RadioButton stoolOption3;
	RadioButton moodOption1;
	RadioButton moodOption2;
	RadioButton moodOption3;
	RadioButton moodOption4;
	RadioButton memberRadio;
	RadioButton inSchoolRadio;
	
	TextView parentCountText;
	Button sendButton;
	private BaseAdapter teacherMsgAdapter;
	BaseAdapter abnormalAdapter;
	Dialog dialog;
	int pendingCount = 0;
	Dialog selectDialog;
	
	HorizontialListView topMsgList;
	/**
	 * Holds the beans built by the last Send; each send replaces it with a new list.
	 */
	List<RemindBean> remindBeans;
	/**
	 * Category name rows loaded in initViews and ordered by fdOrderNum. Entries 0, 1, 2, 6, 7, 8
	 * and 9 are read by index for the labels and the summary, so the list needs at least ten rows
	 * when those paths run.
	 */
	List remindNames;
	/**
	 * Last item built in onClick or Send; each branch assigns a new bean before storing it, so
	 * items already in the map are not changed through this field.
	 */
	RemindItemBean currentItem;
	/**
	 * Maps an option key to its display text and is used to turn stored keys into readable summary
	 * lines; textToKey holds the reverse pairs, and initKeyMaps builds both.
	 */
	Map<String, String> keyToText;
	Map textToKey;
	List abnormalNames;
	/**
	 * Abnormal keys ticked in the grid, in tick order; Send reads it once for the item content and
	 * again for the summary and the bean's abnormal field.
	 */
	List abnormalSelected;
	List pendingList;
	/**
	 * Path of a recorded teacher voice note; when it is not blank and the text box is, Send adds a
	 * teacher note item with a fixed voice caption instead of text.
	 */
	String teacherVoicePath = "";
	
	/**
	 * Static, so every page instance shares the metrics last read by initViews; the popup and
	 * dialog sizing compares these pixel sizes with fixed screen sizes.
	 */
	public static DisplayMetrics screenMetrics;
	public static int screenFlag;
	RemindBean remindBean;
	/**
	 * Scratch buffer that Send empties after each category and onClassChanged empties as well.
	 */
	StringBuilder itemBuffer;
	/**
	 * Mirror of the RemindBean fields that Send fills, keyed by field name such as diet or sleep;
	 * it is cleared at the start of each send and on class change.
	 */
	HashMap contentMap;
	/**
	 * Chosen items keyed by category: 0 eat, 1 drink, 2 sleep, 6 mood, 7 teacher note, 8 stool, 9
	 * abnormal. There is at most one item per key, so a newer choice in a category replaces the
	 * older one.
	 */
	Map itemMap;
	
	/**
	 * Backing list of topMsgAdapter; whenever the selection is reset, it is cleared together with
	 * selectedStudentList.
	 */
	List topMsgItems;
	List selectedStudents;
	/**
	 * Students picked for sending; Send casts each entry to Student and joins their _id values
	 * with commas.
	 */
	List<IClassesOrStudent> selectedStudentList;
	TextView selectClassNameText;
	TextView selectStudentCountText;
	HashMap extraMap;
	/**
	 * Set to false in the static block and shared by all instances.
	 */
	private static boolean loaded;
	Handler delayHandler;
	Handler refreshHandler;
	/**
	 * Keeps showSelectStudentDialog from opening a second dialog; it stays true until
	 * resetDialogShowing clears it.
	 */
	boolean dialogShowing;
	String currentLanguage;
	/**
	 * Collects the id of every student sent to, each followed by a comma.
	 */
	StringBuffer selectedIds;
	/**
	 * Students shown in the selection grid; loadClassStudents refills it and updateSelectedMark
	 * reads it by position.
	 */
	List<IClassesOrStudent> classStudents;
	PopupScrollListener scrollListener;
	BaseAdapter topMsgAdapter;
	BaseAdapter studentGridAdapter;
	ClassMemberComparator remindHelper; 
	static {
		loaded = false;
	}
	private Handler mainHandler;
	private BroadcastReceiver localeReceiver;
	/**
	 * Each holds the view id of the option ticked in its group, or 0 when none is ticked; onClick
	 * compares the tapped id with these to toggle an option off.
	 */
	int eatSelectedId;
	int drinkSelectedId;
	int sleepSelectedId;
	int stoolSelectedId;
	int moodSelectedId;
	int remindState;
	
	/**
	 * Builds the page in its normal layout. Every collection, handler and adapter is created
	 * before initViews runs, because initViews binds adapters and listeners to them; activity is
	 * set before initViews for the same reason.
	 */
	public RemindSituationView(AbstractActivity base) {
		super();
		eatSelectedId = 0;
		drinkSelectedId = 0;
		sleepSelectedId = 0;
		stoolSelectedId = 0;
		moodSelectedId = 0;
		selectedStudents = new ArrayList();
		extraMap = new HashMap();
		delayHandler = new MessageHandler(this);
		refreshHandler = new TalkTimeHandler3(this);
		dialogShowing = false;
		selectedIds = new StringBuffer();
		remindHelper = new ClassMemberComparator();
		teacherMsgAdapter = new TeacherMessageAdapter(selectedStudents);
		contentMap = new HashMap();
		itemMap = new HashMap();
		abnormalNames = new ArrayList();
		abnormalSelected = new ArrayList();
		pendingList = new ArrayList();
		remindBean = new RemindBean();
		itemBuffer = new StringBuilder();
		
		topMsgItems = new ArrayList();
		selectedStudentList = new ArrayList();
		classStudents = new ArrayList();
		scrollListener = new PopupScrollListener(this);
		topMsgAdapter = new ClassesAdapter(topMsgItems);
		studentGridAdapter = new StudentSelectAdapter2(classStudents);
		
		// Locale change receiver that initViews registers on the host activity.
		localeReceiver = new LocaleChangeReceiver(this);
		
		activity = base;
		initViews();
	}
	
	/**
	 * Same setup as the other constructor, but it sets dataLoaded before initViews. That makes
	 * initViews hide the top message bar, resize the form and show a back button wired to
	 * FinishClickListener.
	 */
	public RemindSituationView(AbstractActivity base, byte param) {
		super();
		eatSelectedId = 0;
		drinkSelectedId = 0;
		sleepSelectedId = 0;
		stoolSelectedId = 0;
		moodSelectedId = 0;
		selectedStudents = new ArrayList();
		extraMap = new HashMap();
		delayHandler = new MessageHandler(this);
		refreshHandler = new TalkTimeHandler3(this);
		dialogShowing = false;
		selectedIds = new StringBuffer();
		remindHelper = new ClassMemberComparator();
		teacherMsgAdapter = new TeacherMessageAdapter(selectedStudents);
		contentMap = new HashMap();
		itemMap = new HashMap();
		abnormalNames = new ArrayList();
		abnormalSelected = new ArrayList();
		pendingList = new ArrayList();
		remindBean = new RemindBean();
		itemBuffer = new StringBuilder();
		
		topMsgItems = new ArrayList();
		selectedStudentList = new ArrayList();
		classStudents = new ArrayList();
		scrollListener = new PopupScrollListener(this);
		topMsgAdapter = new ClassesAdapter(topMsgItems);
		studentGridAdapter = new StudentSelectAdapter2(classStudents);
		
		localeReceiver = new LocaleChangeReceiver(this);
		
		activity = base;
		dataLoaded = true;
		initViews();
	}
	
	/**
	 * Returns the fdStudentId values of this class's rollbook rows that have an inTime and no
	 * outTime, each in single quotes and joined by commas, for an SQL IN list. For ids A and B the
	 * buffer becomes 'A','B', and the trailing comma is cut to give 'A','B'.
	 */
	private static String joinStudentIds(Classes aboutClass) {
		StringBuffer ids = new StringBuffer();
		RollbookBean rollbook = new RollbookBean();
		SQLiteDatabase db = CacheManager.getInstance().getReadableDatabase();
		String cond = " classesId = ? and (inTime is Not Null and inTime <>'') and (outTime is  Null or outTime ='')";
		String[] args = new String[1];
		args[0] = aboutClass._id;
		
		List<RollbookBean> rollbooks = rollbook.queryAll(db, cond, args);
		// A null query result counts as no rows.
		int count = rollbooks == null ? 0 : rollbooks.size();
		for (int i = 0; i < count; ++i) {
			ids.append("'");
			ids.append(((RollbookBean)rollbooks.get(i)).fdStudentId);
			ids.append("'");
			ids.append(",");
		}
		String idsStr = ids.toString();
		// An empty buffer means nobody is checked in, so null is returned rather than an empty
		// string.
		return idsStr.length() == 0 ? null : idsStr.substring(0, idsStr.length() - 1);
	}

	/**
	 * Shows the tick icon on a grid cell with VISIBLE (0) when the student at that position
	 * reports isSelected 1, and hides it with GONE (8) otherwise; position must be a valid index
	 * into classStudents.
	 */
	static void updateSelectedMark(RemindSituationView page, View view, int position) {
		IClassesOrStudent student = (IClassesOrStudent) page.classStudents.get(position);
		ImageView selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
		if (student.isSelected() == 1) {
			selectedIcon.setVisibility(0);
		} else {
			selectedIcon.setVisibility(8);
		}
	}

	/**
	 * Sets lGroup to 1 on each RemindBean in the list and passes it to saveToDB with the writable
	 * cache database; every element must be a RemindBean or the cast fails.
	 */
	static void saveAsGrouped(List beans) {
		for (int i = 0; i < beans.size(); ++i) {
			RemindBean bean = (RemindBean) beans.get(i);
			bean.lGroup = 1;
			bean.saveToDB(CacheManager.getInstance().getWritableDatabase());
		}
	}

	/**
	 * 选中“已入校”时只加载已签到且未签退、并绑定了家长的学生，否则加载全班学生
	 */
	static void loadClassStudents(RemindSituationView page, Classes aboutClass) {
		// Cleared first so the grid never mixes the students of two loads.
		page.classStudents.clear();
		List students;
		// In-school mode keeps only students of this class whose ids are in the checked-in list
		// and who have a father or mother user id, sorted by fdName. If nobody is checked in, the
		// list stays empty.
		if (page.inSchoolRadio.isChecked()) {
			students = new ArrayList();
			String ids = joinStudentIds(aboutClass);
			if (StringUtils.isNotBlank(ids)) {
				String[] args = new String[1];
				args[0] = aboutClass._id;
				students = new Student().queryAll(CacheManager.getInstance().getReadableDatabase(),
						" classesId = ? and (fdBaBaUserId is Not Null and fdBaBaUserId <>''  or fdMaMaUserId is Not Null and fdMaMaUserId <>'') and fdUuId in ("
						+ ids + ")", args, "fdName");
			}
		} else {
			// When the in-school radio is not checked, the whole class comes from DataCache.
			students = new ArrayList();
			students = DataCache.getInstance().getStudentByClassesId(aboutClass);
		}
		// The rows are copied into classStudents before the temporary list is cleared, so the grid
		// keeps its own entries.
		if (!ScreenUtils.isEmpty(students)) {
			page.classStudents.addAll(students);
		}
		students.clear();
	}

	/**
	 * Sets isSelected to 0 on every entry; a null list counts as empty.
	 */
	static void clearSelection(List items) {
		int count = items == null ? 0 : items.size();
		for (int i = 0; i < count; ++i) {
			((IClassesOrStudent) items.get(i)).setSelected(0);
		}
	}

	/**
	 * Cancels the timer before its task, then nulls both so the next call skips them.
	 */
	static void cancelTimer(RemindSituationView page) {
		if (page.timer != null) {
			page.timer.cancel();
			page.timer = null;
		}
		if (page.timerTask != null) {
			page.timerTask.cancel();
			page.timerTask = null;
		}
	}

	/**
	 * Allows showSelectStudentDialog to open the dialog again.
	 */
	static void resetDialogShowing(RemindSituationView page) {
		page.dialogShowing = false;
	}

	/**
	 * 清空已选学生并通知返回首页
	 */
	static void clearSelectedAndGoToIndex(RemindSituationView page) {
		// Both selection lists are cleared before the adapter is invalidated, so the top strip
		// redraws empty; the GoToIndex broadcast then goes out through the host activity.
		page.topMsgItems.clear();
		page.selectedStudentList.clear();
		page.topMsgAdapter.notifyDataSetInvalidated();
		Intent intent = new Intent();
		intent.setAction("GoToIndex");
		page.activity.sendBroadcast(intent);
	}
	
	/**
	 * Binds every view, sets up the recorder, and loads category names and key maps, then calls
	 * setupListeners on the base class last, once the fields are set. A current class and a cached
	 * user are required, since both are dereferenced here.
	 */
	private void initViews() {
		topMsgLayout = (RelativeLayout) findView(R.id.nav_top_msg_layout);
		
		RelativeLayout layout = (RelativeLayout) findView(R.id.ll_main_first);
		LinearLayout layout2 = (LinearLayout) findView(R.id.ll_remind_norm);
		// Stored in static fields, so every page sees the latest values.
		screenMetrics = ScreenUtils.getDisplayMetrics(activity);
		screenFlag = ScreenUtils.getScreenFlag(activity);
		mainHandler = new Handler();
		// Listens for ACTION_LOCALE_CHANGED through localeReceiver, registered on the host
		// activity.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		getHostActivity().registerReceiver(localeReceiver, filter);
		currentClass2 = TikidsApp.getInstance().getCurrentClass();
		classNameHistText = (TextView) findView(R.id.banjinamelishi);
		classNameHistText.setText(currentClass2.fdClassName);
		classNameText = (TextView) findView(R.id.banjixianor);
		classNameText.setText(currentClass2.fdClassName);
		Button goBackButton = (Button) findView(R.id.bt_remind_morm_goback);
		primaryButton = (Button) findView(R.id.histroy11);
		// Layout used after the byte constructor: the top message bar is hidden, the form moves
		// right by menu_width and takes the rest of the screen. On a 1920x1200 screen with a 300
		// px menu and 200 px of header and title height, the form is 1620 by 1000 px.
		if (dataLoaded) {
			topMsgLayout.setVisibility(8);
			layout2.setBackgroundDrawable(null);
			
			layout.setBackgroundResource(R.drawable.mygrades_remind_bj);
			ViewGroup.LayoutParams params = layout2.getLayoutParams();
			int width = (int) activity.getResources().getDimension(R.dimen.menu_width);
			int height = (int) (activity.getResources().getDimension(R.dimen.mygrades_remind_top_height) + 
				activity.getResources().getDimension(R.dimen.title_height));
			
			params.width = screenMetrics.widthPixels - width;
			params.height = screenMetrics.heightPixels - height;
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
				marginParams.leftMargin = width;
				marginParams.topMargin = 30;
				// The final top margin is 30 px when on-screen navigation buttons are enabled, and
				// otherwise equals the summed header and title height.
				marginParams.topMargin = NavigationBarUtils.isNavigationButtonsEnabled() ? 30
					: height;
			}
			// INVISIBLE (4) keeps the class name's space in the layout, while the back button is
			// shown and the primary button is removed with GONE.
			classNameText.setVisibility(4);
			
			goBackButton.setVisibility(0);
			goBackButton.setOnClickListener(new FinishClickListener(this));
			primaryButton.setVisibility(8);
		}
		
		eatLabel = (TextView) findView(R.id.yinshi_one);
		drinkLabel = (TextView) findView(R.id.yinshui_two);
		sleepLabel = (TextView) findView(R.id.shuimian_three);
		stoolLabel = (TextView) findView(R.id.dabian_four);
		moodLabel = (TextView) findView(R.id.qingxu_five);
		abnormalLabel = (TextView) findView(R.id.yichang_six);
		teacherNoteLabel = (TextView) findView(R.id.jiaoshiliuyan_eight);
		
		teacherMessageEdit = (EditText) findView(R.id.edt_teachermessage1);
		teacherMsgButton = (Button) findView(R.id.bt_jcsj_commonly_teache_mesage1);
		teacherVoiceButton = (Button) findView(R.id.bt_jcsj_teache_voicemessage1);
		holdTalkButton = (Button) findView(R.id.bt_jcsj_holding_down_the_talk1);
		// The hold-to-talk button and the voice widgets start hidden with GONE (8), while text
		// entry and the two message buttons start VISIBLE (0).
		holdTalkButton.setVisibility(View.GONE);
		msgEditButton = (Button) findView(R.id.msg_bj1);
		durationText = (TextView) findView(R.id.tv_duration1);
		playRadioLayout = (FrameLayout) findView(R.id.fl_play_radio_msg);
		forumIcon = (ImageView) findView(R.id.iv_forum_icon);
		forumIcon.setVisibility(View.GONE);
		msgDeleteButton = (Button) findView(R.id.bt_xxfb_msg_delete1);
		
		teacherVoiceButton.setVisibility(0);
		teacherMsgButton.setVisibility(0);
		teacherMessageEdit.setText("");
		msgEditButton.setVisibility(8);
		holdTalkButton.setVisibility(8);
		durationText.setVisibility(8);
		forumIcon.setVisibility(8);
		playRadioLayout.setVisibility(8);
		msgDeleteButton.setVisibility(8);
		
		// The recorder saves under getAbsoluteKbmcPath(false) with voice appended, uses the dialog
		// and playback callbacks below, and its touch listener drives the hold-to-talk button.
		audioHelper = new VoiceRecorder(activity);
		audioHelper.setRecordListener(new VoiceRecordCallback(this));
		audioHelper.setUploadUrl(TikidsApp.getInstance().getVoiceDownloadUrl());
		audioHelper.setSaveUrl(TikidsApp.getInstance().getVoiceUploadUrl());
		StringBuilder saveBuffer = new StringBuilder();
		saveBuffer.append(CacheManager.getInstance().getAbsoluteKbmcPath(false));
		saveBuffer.append("voice");
		audioHelper.setSavePath(saveBuffer.toString());
		audioHelper.setDialogProvider(new MsgDialogProvider(this));
		audioHelper.setPlaybackListener(new PlaybackCallback(this));
		holdTalkButton.setOnTouchListener(audioHelper.getTouchListener());
		playRadioLayout.setOnClickListener(new PlayClickListener2(this));
		teacherMsgButton.setOnClickListener(new LoadTeacherListener(this));
		teacherVoiceButton.setOnClickListener(new ResetViewListener(this));
		msgEditButton.setOnClickListener(new ResetClickListener2(this));
		msgDeleteButton.setOnClickListener(new DeleteVoiceClickListener(this));
		viewFlipper = (ViewFlipper) findView(R.id.remind_myclass_flipper);
		leftImage = (ImageView) findView(R.id.im_main_top_gv_left);
		rightImage = (ImageView) findView(R.id.imageViewright);
		secondaryButton = (Button) findView(R.id.back111);
		modifyStudentsButton = (Button) findView(R.id.btn_info_modif_students);
		listView = (ListView) findView(R.id.listViewlishireminde);
		topMsgList = (HorizontialListView) findView(R.id.infonorm_top_msg_listview);
		parentCountText = (TextView) findView(R.id.info_shoujiarencount);
		
		modifyStudentsButton.setOnClickListener(new ResetClickListener(this));
		// The top strip shows topMsgItems through topMsgAdapter, and PanelVisibilityListener
		// receives its scroll events.
		topMsgList.setListAdapter(topMsgAdapter);
		topMsgList.setScrollListener(new PanelVisibilityListener(this));
		SQLiteDatabase db = CacheManager.getInstance().getReadableDatabase();
		User user = (User) CacheManager.getInstance().getUserBean();
		RemindNameBean nameProvider = new RemindNameBean();
		remindNames = new ArrayList();
		// Category names are looked up first for the user's school under parent SITUATION, ordered
		// by fdOrderNum.
		String restrictId = user.schoolId;
		String[] restrictIdArguments = new String[2];
		restrictIdArguments[0] = restrictId;
		restrictIdArguments[1] = "SITUATION";
		remindNames = nameProvider.queryAll(db, "schoolId =? and  fdParentId=?", restrictIdArguments, "fdOrderNum");
		// Fallback to rows with no school for the current language. Only this branch sets the
		// seven labels and toggles te1, so a school-specific list leaves the labels as the layout
		// has them.
		if (remindNames == null || remindNames.size() == 0) {
			String[] category = new String[2];
			category[0] = "SITUATION";
			category[1] = DataCache.getInstance().getCurrentLanguage();
			remindNames = nameProvider.queryAll(db, "(schoolId is null or schoolId='')  and fdParentId=? and language=?", category, "fdOrderNum");
			if (remindNames != null && remindNames.size() > 0) {
				// Each label is the name at a fixed index plus a colon; the indexes match the
				// itemMap keys that onClick and Send use.
				eatLabel.setText(new StringBuilder(String.valueOf(((RemindNameBean)remindNames.get(0)).fdName)).append(":").toString());
				drinkLabel.setText(new StringBuilder(String.valueOf(((RemindNameBean)remindNames.get(1)).fdName)).append(":").toString());
				sleepLabel.setText(new StringBuilder(String.valueOf(((RemindNameBean)remindNames.get(2)).fdName)).append(":").toString());
				stoolLabel.setText(new StringBuilder(String.valueOf(((RemindNameBean)remindNames.get(8)).fdName)).append(":").toString());
				// The mood name may hold parts separated by '/'; only the first part is shown,
				// followed by ' :', so a name a/b shows as 'a :'.
				String[] temp = ((RemindNameBean)remindNames.get(6)).fdName.split("/");
				moodLabel.setText(new StringBuilder(temp[0]).append(" :").toString());
				abnormalLabel.setText(new StringBuilder(String.valueOf(((RemindNameBean)remindNames.get(9)).fdName)).append(":").toString());
				teacherNoteLabel.setText(new StringBuilder(String.valueOf(((RemindNameBean)remindNames.get(7)).fdName)).append(":").toString());
				// te1 is VISIBLE when the fallback query returned rows and GONE when it returned
				// none.
				findView(R.id.te1).setVisibility(0);
			} else {
				findView(R.id.te1).setVisibility(8);
			}
		}
		
		abnormalGrid = (GridView) findView(R.id.yichanggirdview);
		// Nine abnormal keys in a fixed order, read by CheckBoxAdapter to fill the grid.
		abnormalNames.add(activity.getResources().getString(R.string.yichang1_key));
		abnormalNames.add(activity.getResources().getString(R.string.yichang2_key));
		abnormalNames.add(activity.getResources().getString(R.string.yichang3_key));
		abnormalNames.add(activity.getResources().getString(R.string.yichang4_key));
		abnormalNames.add(activity.getResources().getString(R.string.yichang5_key));
		abnormalNames.add(activity.getResources().getString(R.string.yichang6_key));
		abnormalNames.add(activity.getResources().getString(R.string.yichang7_key));
		abnormalNames.add(activity.getResources().getString(R.string.yichang8_key));
		abnormalNames.add(activity.getResources().getString(R.string.yichang9_key));
		sendButton = (Button) findView(R.id.send11);
		
		eatGroup = (RadioGroup) findView(R.id.rg1_yinshi);
		eatOption1 = (RadioButton) findView(R.id.yinshi1);
		eatOption2 = (RadioButton) findView(R.id.yinshi2);
		eatOption3 = (RadioButton) findView(R.id.yinshi3);
		// Every option button shares this page as its click listener, so each tap lands in
		// onClick.
		eatOption1.setOnClickListener(this);
		eatOption2.setOnClickListener(this);
		eatOption3.setOnClickListener(this);
		
		drinkGroup = (RadioGroup) findView(R.id.rg1_yinshui);
		drinkOption1 = (RadioButton) findView(R.id.yinshui1);
		drinkOption2 = (RadioButton) findView(R.id.yinshui2);
		drinkOption3 = (RadioButton) findView(R.id.yinshui3);
		drinkOption4 = (RadioButton) findView(R.id.yinshui4);
		drinkOption1.setOnClickListener(this);
		drinkOption2.setOnClickListener(this);
		drinkOption3.setOnClickListener(this);
		drinkOption4.setOnClickListener(this);
		
		sleepGroup = (RadioGroup) findView(R.id.rg1_shuimian);
		sleepOption1 = (RadioButton) findView(R.id.shuimain1);
		sleepOption2 = (RadioButton) findView(R.id.shuimain2);
		sleepOption3 = (RadioButton) findView(R.id.shuimain3);
		sleepOption4 = (RadioButton) findView(R.id.shuimain4);
		sleepOption1.setOnClickListener(this);
		sleepOption2.setOnClickListener(this);
		sleepOption3.setOnClickListener(this);
		sleepOption4.setOnClickListener(this);
		
		stoolGroup = (RadioGroup) findView(R.id.rg1_dabian);
		stoolOption1 = (RadioButton) findView(R.id.dabian1);
		stoolOption2 = (RadioButton) findView(R.id.dabian2);
		stoolOption3 = (RadioButton) findView(R.id.dabian3);
		stoolOption1.setOnClickListener(this);
		stoolOption2.setOnClickListener(this);
		stoolOption3.setOnClickListener(this);
		
		moodGroup = (RadioGroup) findView(R.id.rg1_qingxu);
		moodOption1 = (RadioButton) findView(R.id.qingxu1);
		moodOption2 = (RadioButton) findView(R.id.qingxu2);
		moodOption3 = (RadioButton) findView(R.id.qingxu3);
		moodOption4 = (RadioButton) findView(R.id.qingxu4);
		moodOption1.setOnClickListener(this);
		moodOption2.setOnClickListener(this);
		moodOption3.setOnClickListener(this);
		moodOption4.setOnClickListener(this);
		
		sendButton.setOnClickListener(this);
		
		// The language is captured here, and initKeyMaps reads the string resources as they stand
		// now.
		currentLanguage = DataCache.getInstance().getCurrentLanguage();
		initKeyMaps();
		abnormalAdapter = new CheckBoxAdapter(this);
		abnormalGrid.setAdapter(abnormalAdapter);
		
		// filterSpecialChars is applied to the teacher message box before the base class sets up
		// its listeners.
		AppUtils.filterSpecialChars(teacherMessageEdit);
		super.setupListeners();
	}
	
	/**
	 * Dismisses only the first open popup it finds, in the order top, student selection, teacher
	 * message, menu, and nulls that field; a second call is needed to close another one.
	 */
	final void dismissPopups() {
		if (topPopup != null) {
			topPopup.dismiss();
			topPopup = null;
		} else if (studentSelectPopup != null) {
			studentSelectPopup.dismiss();
			studentSelectPopup = null;
		} else if (teacherMsgPopup != null) {
			// The teacher message button gets its normal background back before its popup closes.
			teacherMsgButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.jylxc_msg_bj));
			teacherMsgPopup.dismiss();
			teacherMsgPopup = null;
		} else if (remindMenuPopup != null) {
			remindMenuPopup.dismiss();
			remindMenuPopup = null;
		}
	}
	
	/**
	 * Opens the teacher message picker beside anchor. It is 800 px wide on 1824x1200 and 1920x1200
	 * screens and wraps its content elsewhere. It is placed with gravity 51 (top and left) 50 px
	 * right of the anchor and order times 37 px above it, so order 2 puts it 74 px above the
	 * anchor's top.
	 */
	public final void showTeacherMsgPopup(View anchor, int order) {
		teacherPopupView = View.inflate(activity, R.layout.radiogroup_alertdialog, null);
		int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		if ((screenMetrics.heightPixels == 1200 && screenMetrics.widthPixels == 1824) || 
			(screenMetrics.heightPixels == 1200 && screenMetrics.widthPixels == 1920)) {
			width = 800;
		}
		teacherMsgPopup = new BackgroundResetPopup(this, teacherPopupView, width);
		teacherMsgPopup.setFocusable(true);
		LinearLayout layout = (LinearLayout) teacherPopupView.findViewById(R.id.ll_jylxc_teacher_msg);
		ListView listView = (ListView) teacherPopupView.findViewById(R.id.lv_jylxc_msg);
		// A new adapter over selectedStudents replaces the field on each opening, so the list
		// reflects the current entries.
		teacherMsgAdapter = new TeacherMessageAdapter(selectedStudents);
		listView.setAdapter(teacherMsgAdapter);
		listView.setItemsCanFocus(false);
		// Multiple choice lets several rows stay checked; taps go to TeacherMsgItemClickListener.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new TeacherMsgItemClickListener(this));

		int[] offset = new int[2];
		anchor.getLocationInWindow(offset);
		anchor.getWidth();
		anchor.getHeight();
		int x0 = offset[0];
		int y0 = offset[1];
		teacherMsgPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.jylxc_teacher_msg_bj));

		// The entry animation runs on the content layout for 200 ms, and the window's own
		// animation is switched off with style 0.
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.popup_enter);
		anim.setDuration(200L);
		layout.startAnimation(anim);
		teacherMsgPopup.setOutsideTouchable(true);
		teacherMsgPopup.setAnimationStyle(0);
		teacherMsgPopup.showAtLocation(anchor, 51, x0 + 50, y0 - order * 37);
	}
	
	/**
	 * Shows a hint bubble holding text above anchor. The offsets come from the bubble background:
	 * with a minimum size of 200 by 80 px, offsetX is 50 and offsetY is 90, so the bubble is drawn
	 * 50 px left of and 90 px above the anchor's window position.
	 */
	public final void showSelectStudentPopup(String text, View anchor) {
		studentPopupView = View.inflate(activity, R.layout.select_student_popupwindow, null);
		studentSelectPopup = new PopupWindow(studentPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = (LinearLayout) studentPopupView.findViewById(R.id.ll_selectstu_popu);
		TextView popupText = (TextView) studentPopupView.findViewById(R.id.tv_selectstu_tishi);
		popupText.setText(text);
		
		int[] offset = new int[2];
		anchor.getLocationInWindow(offset);
		anchor.getWidth();
		anchor.getHeight();
		int x0 = offset[0];
		int y0 = offset[1];
		View parent = (View) anchor.getParent();
		int[] parentOffset = new int[2];
		parent.getLocationOnScreen(parentOffset);
		parent.getWidth();
		parent.getHeight();
		
		studentSelectPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.selectstudent_prpup));
		int offsetX = studentSelectPopup.getBackground().getMinimumWidth() / 4;
		int offsetY = studentSelectPopup.getBackground().getMinimumHeight() + 10;
		
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.popup_enter);
		anim.setDuration(200L);
		layout.startAnimation(anim);
		studentSelectPopup.setOutsideTouchable(true);
		studentSelectPopup.setAnimationStyle(0);
		studentSelectPopup.showAtLocation(anchor, 51, x0 - offsetX, y0 - offsetY);
	}

	/**
	 * Deletes a file or a directory tree depth first. It returns false as soon as any child fails
	 * to delete, leaving the rest in place; otherwise it returns the result of deleting root
	 * itself.
	 */
	protected final boolean deleteRecursively(File root) {
		boolean result = false;
		if (root.isDirectory()) {
			String[] children = root.list();
			for (int i = 0; i < children.length; ++i) {
				boolean success = deleteRecursively(new File(root, children[i]));
				if (!success) {
					return result;
				}
			}
		}
		// By this point the children are gone, so a directory can be removed too.
		return root.delete();
	}
	
	/**
	 * Only stops voice playback.
	 */
	@Override
	public final void setupViews() {
		audioHelper.stopPlayback();
	}

	/**
	 * Reads the current class again after the base refresh, so both name labels follow a class
	 * switch made elsewhere.
	 */
	@Override
	public final void refreshOnResume() {
		super.refreshOnResume();
		currentClass2 = TikidsApp.getInstance().getCurrentClass();
		classNameHistText.setText(currentClass2.fdClassName);
		classNameText.setText(currentClass2.fdClassName);
	}
	
	/**
	 * Returns the form to its empty state: items, field mirror, student selection, the five radio
	 * groups and their stored ids, abnormal ticks, text box, voice widgets and voice paths. The
	 * stored ids must go back to 0 along with clearCheck, or the next tap on the same option would
	 * be read as a toggle-off.
	 */
	@Override
	public final void onClassChanged() {
		itemMap.clear();
		contentMap.clear();
		topMsgItems.clear();
		selectedStudentList.clear();
		topMsgAdapter.notifyDataSetChanged();
		if (itemMap != null) {
			itemMap.clear();
		}
		if (contentMap != null) {
			contentMap.clear();
		}
		teacherMessageEdit.setText("");
		eatGroup.clearCheck();
		drinkGroup.clearCheck();
		sleepGroup.clearCheck();
		stoolGroup.clearCheck();
		moodGroup.clearCheck();
		parentCountText.setVisibility(8);
		eatSelectedId = 0;
		drinkSelectedId = 0;
		sleepSelectedId = 0;
		stoolSelectedId = 0;
		moodSelectedId = 0;
		abnormalSelected.clear();
		itemBuffer.delete(0, itemBuffer.length());
		abnormalAdapter.notifyDataSetChanged();
		forumIcon.setVisibility(8);
		teacherVoiceButton.setVisibility(View.VISIBLE);
		teacherMsgButton.setVisibility(View.VISIBLE);
		teacherMessageEdit.setVisibility(View.VISIBLE);
		teacherMessageEdit.setText("");
		msgEditButton.setVisibility(View.GONE);
		holdTalkButton.setVisibility(View.GONE);
		durationText.setVisibility(View.GONE);
		forumIcon.setVisibility(View.GONE);
		playRadioLayout.setVisibility(View.GONE);
		msgDeleteButton.setVisibility(View.GONE);
		// Clearing teacherVoicePath keeps a later Send from adding a voice note left from the old
		// class; filePath is cleared with it.
		teacherVoicePath = "";
		filePath = "";
	}

	/**
	 * Opens the student picker once: open popups close first, then dialogShowing blocks further
	 * opens until resetDialogShowing runs. RefreshSelectionTask is posted 10 ms ahead, so when
	 * called on mainHandler's thread it runs after this method has built and shown the dialog.
	 */
	public final void showSelectStudentDialog() {
		dismissPopups();
		if (!dialogShowing) {
			dialogShowing = true;
			RefreshSelectionTask task = new RefreshSelectionTask(this);
			mainHandler.postDelayed(task, 10L);
			selectDialog = new SilentDialog(this, activity);
			// Flag 4 is SYSTEM_UI_FLAG_FULLSCREEN, which hides the status bar while the dialog is
			// up.
			selectDialog.getWindow().getDecorView().setSystemUiVisibility(4);
			selectDialog.setContentView(R.layout.moments_select_classes_and_student_dlg);
			selectClassNameText = (TextView) selectDialog.findViewById(R.id.iv_select_student_classname);
			selectStudentCountText = (TextView) selectDialog.findViewById(R.id.iv_select_student_stucount);
			TextView sendCountText = (TextView) selectDialog.findViewById(R.id.iv_select_student_sendcount);
			sendCountText.setText(activity.getResources().getString(R.string.selectstudent_bottom_sendcount));
			selectClassNameText.setText(currentClass2.fdClassName);
			selectStudentCountText.setText(String.format(activity.getResources().getString(R.string.selectstu_stucount), 
					Integer.valueOf(currentClass2.lStudentCount)));
			stuGroup = (RadioGroup) selectDialog.findViewById(R.id.rg_stu);
			memberRadio = (RadioButton) selectDialog.findViewById(R.id.btn_member);
			inSchoolRadio = (RadioButton) selectDialog.findViewById(R.id.btn_yiruxiao);
			// RadioCheckedListener handles the switch between all members and in-school students.
			stuGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
			((Button) selectDialog.findViewById(R.id.btn_sell_all)).setOnClickListener(new SelectAllMembersListener(this));
			((Button) selectDialog.findViewById(R.id.btn_cancel_sel)).setOnClickListener(new ClearSelectionListener(this));
			((Button) selectDialog.findViewById(R.id.btn_confirm)).setOnClickListener(new ConfirmSelectionListener(this));
			((Button) selectDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new DismissIfEmptyListener(this));
			GridView studentGrid = (GridView) selectDialog.findViewById(R.id.gv_students);
			// Each dialog gets a new adapter over classStudents, so the grid shows whatever
			// loadClassStudents put there last.
			studentGridAdapter = new StudentSelectAdapter2(classStudents);
			studentGrid.setAdapter(studentGridAdapter);
			studentGrid.setOnItemClickListener(new ItemToggleListener(this));
			studentGrid.setOnScrollListener(scrollListener);
			Window window = selectDialog.getWindow();
			WindowManager.LayoutParams param = window.getAttributes();
			param.x = 0;
			param.y = 80;
			// The vertical offset is 80 px with on-screen navigation buttons and 33 px without
			// them.
			if (NavigationBarUtils.isNavigationButtonsEnabled()) {
			    param.y = 80;
            } else {
                param.y = 33;
            }
		    param.width = screenMetrics.widthPixels;
		    // Height is picked by exact screen size first, so the order of cases matters. A
		    // 1024x600 screen with xdpi 160 skips the 567 px case and lands in the 500 to 600
		    // range, giving 600 minus y: 520 with y 80, or 567 with y 33.
		    if (screenMetrics.heightPixels == 1200 && screenMetrics.widthPixels == 1824) {
	            // On 1824x1200 the dialog is widened to 1920 px, wider than the reported screen
	            // width.
	            param.height = 1145;
	            param.width = 1920;
	        } else if (screenMetrics.heightPixels == 1200 && screenMetrics.widthPixels == 1920) {
                param.height = 1145;
            } else if (screenMetrics.heightPixels == 1128 && screenMetrics.widthPixels == 1920) {
                param.height = 1073;
                param.width = screenMetrics.widthPixels;
            } else if (screenMetrics.heightPixels == 720 && screenMetrics.widthPixels == 1024) {
                param.height = 677;
            } else if (screenMetrics.heightPixels == 600 && screenMetrics.widthPixels == 982) {
                param.height = 570;
            } else if (screenMetrics.heightPixels == 800 && screenMetrics.widthPixels == 1216) {
                param.height = 757;
            } else if (screenMetrics.heightPixels == 600 && screenMetrics.widthPixels == 1024 && screenMetrics.xdpi != 160) {
                param.height = 567;
            } else if (screenMetrics.heightPixels > 500 && screenMetrics.heightPixels <= 600) {
                param.height = 600 - param.y;
            } else if (screenMetrics.heightPixels == 800 && screenMetrics.widthPixels == 1280) {
                param.height = 758;
            } else if (screenMetrics.heightPixels == 736 && screenMetrics.widthPixels == 1280) {
                param.height = 698;
            } else {
                // Any other size uses its full height minus y, so a screen 1080 px tall with y 80
                // gets 1000.
                param.height = screenMetrics.heightPixels - param.y;
            }
			param.alpha = 1.0F;
			// FLAG_FORCE_NOT_FULLSCREEN replaces all other window flags, and alpha 1 keeps the
			// dialog opaque.
			param.flags = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
			window.setAttributes(param);
			selectDialog.show();
		}
	}
	
	/**
	 * Builds two lookup tables from string resources: option key to display text, and the reverse.
	 * Both are rebuilt from scratch on every call, so calling again after a language change picks
	 * up the new texts.
	 */
	public final void initKeyMaps() {
		keyToText = new HashMap();
		keyToText.put(activity.getResources().getString(R.string.bre1_key), activity.getResources().getString(R.string.bre1));
		keyToText.put(activity.getResources().getString(R.string.bre2_key), activity.getResources().getString(R.string.bre2));
		keyToText.put(activity.getResources().getString(R.string.bre3_key), activity.getResources().getString(R.string.bre3));
		keyToText.put(activity.getResources().getString(R.string.yin1_key), activity.getResources().getString(R.string.yin1));
		keyToText.put(activity.getResources().getString(R.string.yin2_key), activity.getResources().getString(R.string.yin2));
		keyToText.put(activity.getResources().getString(R.string.yin3_key), activity.getResources().getString(R.string.yin3));
		keyToText.put(activity.getResources().getString(R.string.yin4_key), activity.getResources().getString(R.string.yin4));
		keyToText.put(activity.getResources().getString(R.string.mian1_key), activity.getResources().getString(R.string.mian1));
		keyToText.put(activity.getResources().getString(R.string.mian2_key), activity.getResources().getString(R.string.mian2));
		keyToText.put(activity.getResources().getString(R.string.mian3_key), activity.getResources().getString(R.string.mian3));
		keyToText.put(activity.getResources().getString(R.string.mian4_key), activity.getResources().getString(R.string.mian4));
		keyToText.put(activity.getResources().getString(R.string.bian1_key), activity.getResources().getString(R.string.bian1));
		keyToText.put(activity.getResources().getString(R.string.bian2_key), activity.getResources().getString(R.string.bian2));
		keyToText.put(activity.getResources().getString(R.string.bian3_key), activity.getResources().getString(R.string.bian3));
		keyToText.put(activity.getResources().getString(R.string.qing1_key), activity.getResources().getString(R.string.qing1));
		keyToText.put(activity.getResources().getString(R.string.qing2_key), activity.getResources().getString(R.string.qing2));
		keyToText.put(activity.getResources().getString(R.string.qing3_key), activity.getResources().getString(R.string.qing3));
		keyToText.put(activity.getResources().getString(R.string.qing4_key), activity.getResources().getString(R.string.qing4));
		keyToText.put(activity.getResources().getString(R.string.yichang1_key), activity.getResources().getString(R.string.yichang1));
		keyToText.put(activity.getResources().getString(R.string.yichang2_key), activity.getResources().getString(R.string.yichang2));
		keyToText.put(activity.getResources().getString(R.string.yichang3_key), activity.getResources().getString(R.string.yichang3));
		keyToText.put(activity.getResources().getString(R.string.yichang4_key), activity.getResources().getString(R.string.yichang4));
		keyToText.put(activity.getResources().getString(R.string.yichang5_key), activity.getResources().getString(R.string.yichang5));
		keyToText.put(activity.getResources().getString(R.string.yichang6_key), activity.getResources().getString(R.string.yichang6));
		keyToText.put(activity.getResources().getString(R.string.yichang7_key), activity.getResources().getString(R.string.yichang7));
		keyToText.put(activity.getResources().getString(R.string.yichang8_key), activity.getResources().getString(R.string.yichang8));
		keyToText.put(activity.getResources().getString(R.string.yichang9_key), activity.getResources().getString(R.string.yichang9));
		
		// Reverse of keyToText from the same 27 pairs; if two display texts are equal, only the
		// key put last remains for them.
		textToKey = new HashMap();
		textToKey.put(activity.getResources().getString(R.string.bre1), activity.getResources().getString(R.string.bre1_key));
		textToKey.put(activity.getResources().getString(R.string.bre2), activity.getResources().getString(R.string.bre2_key));
		textToKey.put(activity.getResources().getString(R.string.bre3), activity.getResources().getString(R.string.bre3_key));
		textToKey.put(activity.getResources().getString(R.string.yin1), activity.getResources().getString(R.string.yin1_key));
		textToKey.put(activity.getResources().getString(R.string.yin2), activity.getResources().getString(R.string.yin2_key));
		textToKey.put(activity.getResources().getString(R.string.yin3), activity.getResources().getString(R.string.yin3_key));
		textToKey.put(activity.getResources().getString(R.string.yin4), activity.getResources().getString(R.string.yin4_key));
		textToKey.put(activity.getResources().getString(R.string.mian1), activity.getResources().getString(R.string.mian1_key));
		textToKey.put(activity.getResources().getString(R.string.mian2), activity.getResources().getString(R.string.mian2_key));
		textToKey.put(activity.getResources().getString(R.string.mian3), activity.getResources().getString(R.string.mian3_key));
		textToKey.put(activity.getResources().getString(R.string.mian4), activity.getResources().getString(R.string.mian4_key));
		textToKey.put(activity.getResources().getString(R.string.bian1), activity.getResources().getString(R.string.bian1_key));
		textToKey.put(activity.getResources().getString(R.string.bian2), activity.getResources().getString(R.string.bian2_key));
		textToKey.put(activity.getResources().getString(R.string.bian3), activity.getResources().getString(R.string.bian3_key));
		textToKey.put(activity.getResources().getString(R.string.qing1), activity.getResources().getString(R.string.qing1_key));
		textToKey.put(activity.getResources().getString(R.string.qing2), activity.getResources().getString(R.string.qing2_key));
		textToKey.put(activity.getResources().getString(R.string.qing3), activity.getResources().getString(R.string.qing3_key));
		textToKey.put(activity.getResources().getString(R.string.qing4), activity.getResources().getString(R.string.qing4_key));
		textToKey.put(activity.getResources().getString(R.string.yichang1), activity.getResources().getString(R.string.yichang1_key));
		textToKey.put(activity.getResources().getString(R.string.yichang2), activity.getResources().getString(R.string.yichang2_key));
		textToKey.put(activity.getResources().getString(R.string.yichang3), activity.getResources().getString(R.string.yichang3_key));
		textToKey.put(activity.getResources().getString(R.string.yichang4), activity.getResources().getString(R.string.yichang4_key));
		textToKey.put(activity.getResources().getString(R.string.yichang5), activity.getResources().getString(R.string.yichang5_key));
		textToKey.put(activity.getResources().getString(R.string.yichang6), activity.getResources().getString(R.string.yichang6_key));
		textToKey.put(activity.getResources().getString(R.string.yichang7), activity.getResources().getString(R.string.yichang7_key));
		textToKey.put(activity.getResources().getString(R.string.yichang8), activity.getResources().getString(R.string.yichang8_key));
		textToKey.put(activity.getResources().getString(R.string.yichang9), activity.getResources().getString(R.string.yichang9_key));
	}

	/**
	 * Stops the icon's frame animation if it is running, then shows the play area and sets the
	 * icon background to the radio_msg_play3 drawable.
	 */
	public final void playRadioMsg() {
		// instanceof already rules out null, so the stop call is reached only for a running
		// AnimationDrawable.
		if (forumIcon.getBackground() instanceof AnimationDrawable && (AnimationDrawable) forumIcon.getBackground() != null && ((AnimationDrawable)forumIcon.getBackground()).isRunning()) {
			((AnimationDrawable) forumIcon.getBackground()).stop();
		}
		playRadioLayout.setVisibility(0);
		forumIcon.setVisibility(0);
		forumIcon.setBackgroundResource(R.drawable.radio_msg_play3);
	}
	
	/**
	 * Handles option taps and Send. Tapping the option already stored for its group clears the
	 * group, resets its stored id to 0 and removes that category from itemMap; any other tap
	 * stores a new item for its category. Eat and mood put the option key in content with an empty
	 * remark, while drink, sleep and stool put it in remark.
	 */
	@Override
	public final void onClick(View view) {
		// Stored ids are 0 when nothing is ticked, so these tests match only a ticked option.
		// Tapping yinshi1 sets eatSelectedId to its id and stores item 0; a second tap matches
		// here and removes item 0.
		if (eatSelectedId == view.getId()) {
			eatGroup.clearCheck();
			eatSelectedId = 0;
			itemMap.remove(0);
		} else if (drinkSelectedId == view.getId()) {
			drinkGroup.clearCheck();
			drinkSelectedId = 0;
			itemMap.remove(1);
		} else if (sleepSelectedId == view.getId()) {
			sleepGroup.clearCheck();
			sleepSelectedId = 0;
			itemMap.remove(2);
		} else if (stoolSelectedId == view.getId()) {
			stoolGroup.clearCheck();
			stoolSelectedId = 0;
			itemMap.remove(8);
		} else if (moodSelectedId == view.getId()) {
			moodGroup.clearCheck();
			moodSelectedId = 0;
			itemMap.remove(6);
		} else {
			switch (view.getId()) {
			// Eat uses key 0, the time from getCurrentShortTime, and the option key in content.
			case R.id.yinshi1:
				eatSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 0;
				currentItem.content = activity.getResources().getString(R.string.bre1_key);
				currentItem.remark = "";
				itemMap.put(0, currentItem);
				break;
			case R.id.yinshi2:
				eatSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 0;
				currentItem.content = activity.getResources().getString(R.string.bre2_key);
				currentItem.remark = "";
				itemMap.put(0, currentItem);
				break;
			case R.id.yinshi3:
				eatSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 0;
				currentItem.content = activity.getResources().getString(R.string.bre3_key);
				currentItem.remark = "";
				itemMap.put(0, currentItem);
				break;
			// Drink uses key 1 with the option key in remark, leaving content unset.
			case R.id.yinshui1:
				drinkSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 1;
				currentItem.remark = activity.getResources().getString(R.string.yin1_key);
				itemMap.put(1, currentItem);
				break;
			case R.id.yinshui2:
				drinkSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 1;
				currentItem.remark = activity.getResources().getString(R.string.yin2_key);
				itemMap.put(1, currentItem);
				break;
			case R.id.yinshui3:
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 1;
				currentItem.remark = activity.getResources().getString(R.string.yin3_key);
				itemMap.put(1, currentItem);
				drinkSelectedId = view.getId();
				break;
			case R.id.yinshui4:
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 1;
				currentItem.remark = activity.getResources().getString(R.string.yin4_key);
				itemMap.put(1, currentItem);
				drinkSelectedId = view.getId();
				break;
			// Sleep uses key 2 with the option key in remark.
			case R.id.shuimain1:
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 2;
				currentItem.remark = activity.getResources().getString(R.string.mian1_key);
				itemMap.put(2, currentItem);
				sleepSelectedId = view.getId();
				break;
			case R.id.shuimain2:
				sleepSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 2;
				currentItem.remark = activity.getResources().getString(R.string.mian2_key);
				itemMap.put(2, currentItem);
				break;
			case R.id.shuimain3:
				sleepSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 2;
				currentItem.remark = activity.getResources().getString(R.string.mian3_key);
				itemMap.put(2, currentItem);
				break;
			case R.id.shuimain4:
				sleepSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 2;
				currentItem.remark = activity.getResources().getString(R.string.mian4_key);
				itemMap.put(2, currentItem);
				break;
			// Stool uses key 8 with the option key in remark.
			case R.id.dabian1:
				stoolSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 8;
				currentItem.remark = activity.getResources().getString(R.string.bian1_key);
				itemMap.put(8, currentItem);
				break;
			case R.id.dabian2:
				stoolSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 8;
				currentItem.remark = activity.getResources().getString(R.string.bian2_key);
				itemMap.put(8, currentItem);
				break;
			case R.id.dabian3:
				stoolSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 8;
				currentItem.remark = activity.getResources().getString(R.string.bian3_key);
				itemMap.put(8, currentItem);
				break;
			// Mood uses key 6 with the option key in content and an empty remark.
			case R.id.qingxu1:
				moodSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 6;
				currentItem.content = activity.getResources().getString(R.string.qing1_key);
				currentItem.remark = "";
				itemMap.put(6, currentItem);
				break;
			case R.id.qingxu2:
				moodSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 6;
				currentItem.content = activity.getResources().getString(R.string.qing2_key);
				currentItem.remark = "";
				itemMap.put(6, currentItem);
				break;
			case R.id.qingxu3:
				moodSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 6;
				currentItem.content = activity.getResources().getString(R.string.qing3_key);
				currentItem.remark = "";
				itemMap.put(6, currentItem);
				break;
			case R.id.qingxu4:
				moodSelectedId = view.getId();
				currentItem = new RemindItemBean();
				currentItem.time = AppUtils.getCurrentShortTime();
				currentItem.type = 6;
				currentItem.content = activity.getResources().getString(R.string.qing4_key);
				currentItem.remark = "";
				itemMap.put(6, currentItem);
				break;
			// Items 7 and 9 are dropped and rebuilt from the current ticks and message, so any
			// edits since the last send are picked up.
			case R.id.send11:
				if (itemMap.containsKey(7)) {
					itemMap.remove(7);
				}
				if (itemMap.containsKey(9)) {
					itemMap.remove(9);
				}
				// Abnormal content is time@key@& for each ticked key, with the last character cut.
				// For keys a and b at time T, T@a@&T@b@& becomes T@a@&T@b@.
				if (abnormalSelected != null && abnormalSelected.size() > 0) {
					currentItem = new RemindItemBean();
					currentItem.time = AppUtils.getCurrentShortTime();
					currentItem.type = 9;
					StringBuffer buffer = new StringBuffer();
					for (int i = 0; i < abnormalSelected.size(); ++i) {
						buffer.append(currentItem.time);
						buffer.append("@");
						buffer.append((String)abnormalSelected.get(i));
						buffer.append("@");
						buffer.append("&");
					}
					buffer.delete(buffer.length() - 1, buffer.length());
					currentItem.content = buffer.toString();
					itemMap.put(9, currentItem);
				}
				// Typed text wins over a recorded voice note; for the voice case the content is a
				// fixed caption string.
				if (StringUtils.isNotBlank(teacherMessageEdit.getText().toString())) {
					currentItem = new RemindItemBean();
					currentItem.time = AppUtils.getCurrentShortTime();
					currentItem.type = 7;
					currentItem.content = teacherMessageEdit.getText() + "";
					currentItem.remark = "";
					itemMap.put(7, currentItem);
				} else if (StringUtils.isNotBlank(teacherVoicePath)) {
					currentItem = new RemindItemBean();
					currentItem.time = AppUtils.getCurrentShortTime();
					currentItem.type = 7;
					currentItem.content = activity.getResources().getString(R.string.remind_send_teacher_voice);
					currentItem.remark = "";
					itemMap.put(7, currentItem);
				} else if (itemMap.containsKey(7)) {
					itemMap.remove(7);
				}
				
				// Joins the picked students' ids, each followed by a comma, so ids 3 and 5 give
				// 3,5,.
				StringBuilder buffer = new StringBuilder();
				for (int i = 0; i < selectedStudentList.size(); ++i) {
					buffer.append(((Student)selectedStudentList.get(i))._id);
					buffer.append(",");
				}
				// RemindNormalActivity takes the new id list as its title, while
				// MygradesNewRemindNorm keeps its title and only turns a blank one into an empty
				// string. From here on the title is the recipient list.
				if (activity instanceof RemindNormalActivity) {
					setTitle(buffer.toString());
				} else if (activity instanceof MygradesNewRemindNorm){
					if (StringUtils.isBlank(getTitle())) {
						setTitle("");
					}
				}
				
				// split drops trailing empty strings, so 3,5, yields two ids.
				String[] studentIds = getTitle().split(",");
				// With no recipients the select-student toast shows, with no items the
				// empty-content toast shows, and only with both is a bean built.
				if (StringUtils.isBlank(getTitle())) {
				    new CustomToast(getHostActivity()).show(activity.getResources().getString(R.string.alertdialog_text_selectedstudent));
				} else if (itemMap.isEmpty()) {
					new CustomToast(getHostActivity()).show(activity.getResources().getString(R.string.jrgk_namenull));
				} else {
					// Each recipient id is appended to selectedIds with a trailing comma.
					for (int i = 0; i < studentIds.length; ++i) {
						selectedIds.append(studentIds[i]);
						selectedIds.append(",");
					}
					// The send time, formatted to the second, becomes the bean's _id.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String date = dateFormat.format(new Date(System.currentTimeMillis()));
					remindBeans = new ArrayList();
					// lStudentId carries the whole comma list from the title, classId the current
					// class and publisherId the cached user; stool starts empty so it is set even
					// when no stool option is ticked.
					RemindBean remindBean2 = new RemindBean();
					remindBean2._id = date;
					remindBean2.lStudentId = getTitle();
					remindBean2.classId = currentClass2.fdUuId;
					remindBean2.stool = "";
					remindBean2.publisherId = ((User)CacheManager.getInstance().getUserBean()).fdUuId;
					// The template type and checker flag come from ConstantUtils situation
					// constants.
					remindBean2.templateType = ConstantUtils.situationTemplateSet;
					remindBean2.checkerFlag = ConstantUtils.situationSet;
					// Each send builds its items from what is ticked now.
					contentMap.clear();
					// Each ticked category copies its key into contentMap and the matching bean
					// field, taking content for diet and mood and remark for drink, sleep and
					// stool.
					if (itemMap.containsKey(0)) {
						RemindItemBean item = (RemindItemBean) itemMap.get(0);
						itemBuffer.append(item.time);
						itemBuffer.append("@");
						itemBuffer.append(item.content);
						itemBuffer.append("@");
						itemBuffer.append(item.remark);
						contentMap.put("diet", item.content);
						remindBean2.diet = item.content;
						itemBuffer.delete(0, itemBuffer.length());
					}
					if (itemMap.containsKey(1)) {
						RemindItemBean item = (RemindItemBean) itemMap.get(1);
						itemBuffer.append(item.time);
						itemBuffer.append("@");
						itemBuffer.append(item.remark);
						contentMap.put("drinkWater", item.remark);
						remindBean2.drinkWater = item.remark;
						itemBuffer.delete(0, itemBuffer.length());
					}
					if (itemMap.containsKey(2)) {
						RemindItemBean item = (RemindItemBean) itemMap.get(2);
						itemBuffer.append(item.time);
						itemBuffer.append("@");
						itemBuffer.append(item.remark);
						contentMap.put("sleep", item.remark);
						remindBean2.sleep = item.remark;
						itemBuffer.delete(0, itemBuffer.length());
					}
					if (itemMap.containsKey(8)) {
						RemindItemBean item = (RemindItemBean) itemMap.get(8);
						itemBuffer.append(item.time);
						itemBuffer.append("@");
						itemBuffer.append(item.remark);
						contentMap.put("stool", item.remark);
						remindBean2.stool = item.remark;
						itemBuffer.delete(0, itemBuffer.length());
					}
					if (itemMap.containsKey(6)) {
						RemindItemBean item = (RemindItemBean) itemMap.get(6);
						itemBuffer.append(item.time);
						itemBuffer.append("@");
						itemBuffer.append(item.content);
						itemBuffer.append("@");
						itemBuffer.append(item.remark);
						contentMap.put("moodHealth", item.content);
						remindBean2.moodHealth = item.content;
						itemBuffer.delete(0, itemBuffer.length());
					}
					Drawable dialogBackground;
					// The teacher message field reads the text box rather than item 7's content,
					// so for a voice-only note it holds the box's blank text.
					if (itemMap.containsKey(7)) {
						itemMap.get(7);
						contentMap.put("teacherMessage", teacherMessageEdit.getText() + "");
						remindBean2.teacherMessage = teacherMessageEdit.getText() + "";
					}
					// The abnormal field lists each ticked key followed by a comma, such as a,b,
					// for keys a and b.
					if (itemMap.containsKey(9)) {
						itemMap.get(9);
						StringBuffer abnormalBuffer = new StringBuffer();
						for (int i = 0; i < abnormalSelected.size(); ++i) {
							abnormalBuffer.append((String)abnormalSelected.get(i));
							abnormalBuffer.append(",");
						}
						contentMap.put("abnormal", abnormalBuffer.toString());
						remindBean2.abnormal = abnormalBuffer.toString();
					}
					
					// Each send adds exactly one bean to remindBeans.
					remindBeans.add(remindBean2);
					int template = 0;
					// Up to four items use the small dialog background and template 0, and five or
					// more use the big one and template 1. Eat, drink, sleep and mood make four;
					// adding a teacher note makes five.
					if (itemMap.size() <= 4) {
						dialogBackground = activity.getResources().getDrawable(R.drawable.xxfb_jrgk_dilog_small_bj);
						template = 0;
					} else {
						dialogBackground = activity.getResources().getDrawable(R.drawable.xxfb_jrgk_dilog_big_bj);
						template = 1;
					}

					// Builds one summary line per item in the map's iteration order: category
					// name, ' : ', readable text, then a newline.
					StringBuffer msgBuffer = new StringBuffer();
					Iterator iter = itemMap.keySet().iterator();
					
					while (iter.hasNext()) {
						Integer key = (Integer) iter.next();
						RemindItemBean item = (RemindItemBean) itemMap.get(key);
						// The name comes from remindNames at the index equal to the key; for mood
						// only the part before the first '/' is used.
						switch (key.intValue()) {
						case 0:
							msgBuffer.append(((RemindNameBean)remindNames.get(0)).fdName);
							break;
						case 1:
							msgBuffer.append(((RemindNameBean)remindNames.get(1)).fdName);
							break;
						case 2:
							msgBuffer.append(((RemindNameBean)remindNames.get(2)).fdName);
							break;
						case 6:
							String[] temp = ((RemindNameBean)remindNames.get(6)).fdName.split("/");
							msgBuffer.append(temp[0]);
							break;
						case 7:
							msgBuffer.append(((RemindNameBean)remindNames.get(7)).fdName);
							break;
						case 8:
							msgBuffer.append(((RemindNameBean)remindNames.get(8)).fdName);
							break;
						case 9:
							msgBuffer.append(((RemindNameBean)remindNames.get(9)).fdName);
							break;
						}
						msgBuffer.append(" : ");
						// The abnormal line lists each ticked key's display text followed by a
						// space, then a tab, then the remark's text if the remark maps to one.
						if (key.intValue() == 9) {
							StringBuffer abnormalBuffer = new StringBuffer();
							for (int i = 0; i < abnormalSelected.size(); ++i) {
								abnormalBuffer.append((String)keyToText.get((String)abnormalSelected.get(i)));
								abnormalBuffer.append(" ");
							}
							msgBuffer.append(abnormalBuffer.toString() + "\t");
							if (keyToText.get(item.remark) != null) {
								msgBuffer.append((String)keyToText.get(item.remark));
							}
						} else if (key.intValue() == 7){
							// The teacher note line shows the raw content, either the text or the
							// voice caption, followed by a tab.
							msgBuffer.append((String)(item.content + "\t"));
						} else {
							// Other categories show the text for content followed by a tab, then
							// the text for remark, each only when that key maps to text. A drink
							// of yin2 yields the drink name, ' : ' and the yin2 text.
							if (keyToText.get(item.content) != null) {
								msgBuffer.append((String)keyToText.get(item.content) + "\t");
							}
							if (keyToText.get(item.remark) != null) {
								msgBuffer.append((String)keyToText.get(item.remark));
							}
						}
						msgBuffer.append("\n");
					}
					
					// The confirmation dialog gets the chosen background, the template, the
					// summary text and a SubmitClickListener that holds the bean and the summary
					// buffer.
					AlertDialogUtils.showGridDialog(getHostActivity(), dialogBackground, template, 
							msgBuffer.toString(), new SubmitClickListener(this, remindBean2, msgBuffer));
				}
				break;
			}
		}
	}
}
