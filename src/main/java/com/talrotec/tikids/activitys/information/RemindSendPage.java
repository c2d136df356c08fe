/*
 * Builds a reminder-sending page. initViews looks up a form of radio groups, edit fields and a
 * text-or-voice message area, labels it from RemindNameBean rows in the local SQLite cache and
 * from string resources, and wires every control to listener classes that receive this page.
 * Students are picked in a full-screen dialog whose grid is filled by loadStudents, either from
 * DataCache or, when the checked-in filter is on, from the rollbook rows that
 * getCheckedInStudentIds finds. A three-field number popup has its own digit buttons, and onTouch
 * and updateKeypad decide which of them can be pressed. Form state lives in fields and maps shared
 * with those listeners: resetForm clears it, setupViews saves the edit texts before clearing, and
 * refreshOnResume puts them back.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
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

import com.framework.activity.AbstractActivity;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.activitys.MyGrades;
import com.talrotec.tikids.adapter.ClassListAdapter;
import com.talrotec.tikids.adapter.ClassesAdapter;
import com.talrotec.tikids.adapter.StudentSelectAdapter2;
import com.talrotec.tikids.adapter.TeacherMessageAdapter;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.IClassesOrStudent;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.forum.RemindNameBean;
import com.talrotec.tikids.bean.information.RemindBean;
import com.talrotec.tikids.bean.information.RemindItemBean;
import com.talrotec.tikids.uiutils.HorizontialListView;
import com.talrotec.tikids.uiutils.NavigationBarUtils;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public final class RemindSendPage
	  extends com.talrotec.tikids.activitys.RemindPageBase
	  implements View.OnTouchListener
	{
  /**
   * Static, and written by every initViews call, so all instances share the metrics of the page
   * built last; showTeacherMsgPopup and showSelectStudentDialog compare its widthPixels and
   * heightPixels against fixed screen sizes.
   */
  public static DisplayMetrics screenMetrics;
  /**
   * Holds ScreenUtils.getScreenDensity's result; showKeypadPopup calls that method again instead
   * of reading this field.
   */
  public static int screenDensity;

	ImageView rightArrowView;
	ImageView leftArrowView;
	PopupWindow mainPopup;
	Dialog selectDialog;
	TextView dialogClassNameView;
	TextView dialogStudentCountView;
	HorizontialListView topMsgList;
	TextView guardianCountView;
	TextView classNameView;
	/**
	 * Maps stored option keys (string resources named with _key) to display text; it is filled
	 * once in initViews.
	 */
	Map optionLabels;
	TextView dailyItemOneView;
	TextView dailyItemTwoView;
	TextView dailyItemThreeView;
	TextView dailyItemFourView;
	TextView dailyItemFiveView;
	TextView dailyItemSixView;
	TextView dailyItemSevenView;
	TextView dailyItemEightView;
	RadioGroup mealGroup;
	RadioButton mealOption1Button;
	RadioButton mealOption2Button;
	RadioButton mealOption3Button;
	RadioButton mealOption4Button;
	RadioButton mealOption5Button;
	/**
	 * This choice value and the similar ints below are all set back to 0 by resetForm.
	 */
	int mealChoice;
	RadioGroup amountGroup;
	RadioButton amountOption1Button;
	RadioButton amountOption2Button;
	RadioButton amountOption3Button;
	RadioButton amountOption4Button;
	int amountChoice;
	RadioGroup waterGroup;
	RadioButton waterOption1Button;
	RadioButton waterOption2Button;
	RadioButton waterOption3Button;
	RadioButton waterOption4Button;
	RadioButton waterOption5Button;
	int waterChoice;
	RadioGroup sleepGroup;
	RadioButton sleepOption1Button;
	RadioButton sleepOption2Button;
	RadioButton sleepOption3Button;
	RadioButton sleepOption4Button;
	RadioButton sleepOption5Button;
	int sleepChoice;
	RadioGroup toiletGroup;
	RadioButton toiletOption1Button;
	RadioButton toiletOption2Button;
	EditText toiletEditText;
	int toiletChoice;
	RadioGroup temperatureGroup;
	RadioButton temperatureOption1Button;
	RadioButton temperatureOption2Button;
	RadioButton temperatureOption3Button;
	int temperatureChoice;
	TextView temperatureView;
	EditText keypadInput1;
	EditText keypadInput2;
	EditText keypadInput3;
	Button keypadButton0;
	Button keypadButton1;
	Button keypadButton2;
	Button keypadButton3;
	Button keypadButton4;
	Button keypadButton5;
	Button keypadButton6;
	Button keypadButton7;
	Button keypadButton8;
	Button keypadButton9;
	Button confirmButton;
	Button deleteButton;
	FrameLayout radioMsgLayout;
	ImageView radioMsgIcon;
	PopupWindow selectStudentPopup;
	PopupWindow teacherMsgPopup;
	View keypadPopupView;
	View selectStudentView;
	View teacherMsgView;
	PopupWindow alertPopup;
	Button sendButton;
	Button goBackButton;
	List classList;
	/**
	 * The eight label views in a fixed order, each labelled by initViews from the SITUATION row
	 * with the same index.
	 */
	List dailyItemViews;
	/**
	 * Six buttons in a fixed order, four exception options and then the two health options, each
	 * labelled from the HEALTH row with the same index.
	 */
	List healthRadioButtons;
	Resources resources;
	ColorStateList whiteColors;
	ColorStateList blackColors;
	RadioGroup fuyaoGroup;
	RadioButton fuyaoOption1Button;
	RadioButton fuyaoOption2Button;
	RadioButton fuyaoOption3Button;
	EditText fuyaoEditText;
	int fuyaoChoice;
	RadioGroup yichangGroup;
	RadioButton yichangOption1Button;
	RadioButton yichangOption2Button;
	RadioButton yichangOption3Button;
	RadioButton yichangOption4Button;
	int yichangChoice;
	RadioGroup healthGroup;
	RadioButton healthOptionButton;
	RadioButton healthOption1Button;
	int healthChoice;
	EditText yichangEditText;
	EditText teacherMsgEditText;
	Button commonMsgButton;
	Button voiceMsgButton;
	Button holdToTalkButton;
	Button msgEditButton;
	TextView durationView;
	Button msgDeleteButton;
	com.app.recorder.VoiceButtonView voiceButtonView;
	RelativeLayout topMsgLayout;
	LinearLayout rightBottomLayout;
	Dialog unusedDialog;
	ImageView iconView;
	TextView cornerTextView;
  /**
   * Created in initViews; showSelectStudentDialog posts a delayed ClearStatusRunnable on it.
   */
  private Handler mainHandler;
	/**
	 * First digit chosen in the number popup; updateKeypad(2) reads it to decide which second
	 * digits may be pressed.
	 */
	String hintOne;
	String hintTwo;
	String hintThree;
  private BaseAdapter teacherMsgAdapter;
	RadioGroup selectGroup;
	int selectChoice;
	RadioButton memberRadio;
	RadioButton yiruxiaoRadio;
	Button studentsButton;
	TextView historyNameView;
	TextView cornerTextViewTop;
	Classes selectedClass;
	/**
	 * The four saved texts carry the edit-field contents from setupViews, which clears the form,
	 * to refreshOnResume, which writes them back.
	 */
	String savedToiletText;
	String savedFuyaoText;
	String savedYichangText;
	String savedTeacherText;

  /**
   * Recording timer and its task; cancelRecordTimer cancels both and sets them to null.
   */
  Timer recordTimer = null;
  TimerTask recordTask = null;
  int recordCount = 0;
  String voiceText = "";
  com.talrotec.tikids.utils.ClassMemberComparator mediaHelper = new com.talrotec.tikids.utils.ClassMemberComparator();
  /**
   * Keeps showSelectStudentDialog from building a second dialog; among the methods here only
   * resetSelectDialogOpen sets it back to false.
   */
  boolean selectDialogOpen = false;
  /**
   * The adapters below are built over these same list objects, so the lists are emptied and
   * refilled in place, as loadStudents and onClassChanged do, rather than reassigned.
   */
  List classItems = new ArrayList();
  List remindItems = new ArrayList();
  List<Student> remindSelection = new ArrayList<Student>();
  List studentItems = new ArrayList();
  /**
   * One scroll listener instance, attached to the student grid each time the dialog is built.
   */
  ScrollListener2 scrollListener = new ScrollListener2(this);
  private BaseAdapter classAdapter = new ClassListAdapter(classItems);
  BaseAdapter remindAdapter = new ClassesAdapter(remindItems);
  BaseAdapter studentGridAdapter = new StudentSelectAdapter2(studentItems);
  /**
   * Which number field, 1 to 3, was touched last; onTouch sets it and passes it to updateKeypad.
   */
  int inputStep = 1;
  /**
   * Whether the four amount buttons can be pressed; updateOptionsEnabled applies it and resetForm
   * sets it back to false.
   */
  boolean optionsEnabled = false;
  StringBuffer studentIdBuffer = new StringBuffer();
  boolean tempSelected = false;
  boolean keypadVisible = false;
  /**
   * Cleared together with studentRemindMap by resetForm and onClassChanged.
   */
  Map<Integer, RemindItemBean> remindedStudents = new HashMap<Integer, RemindItemBean>();
  HashMap studentRemindMap = new HashMap();
  /**
   * Maps each meal button id to a stored value; initViews and resetForm set all five to the empty
   * string.
   */
  HashMap<Integer, String> radioIdToValue = new HashMap<Integer, String>();
  HashMap pendingSelections = new HashMap();
  RemindItemBean remindItem = new RemindItemBean();
  List<RemindBean> reservedList = new ArrayList<RemindBean>();
  List<RemindNameBean> situationNames = new ArrayList<RemindNameBean>();
  List healthNames = new ArrayList();
  List teacherMsgList = new ArrayList();
  Handler uiHandler = new UiHandler(this);
  /**
   * Lookup from an amount key string to its button id, the reverse direction of optionLabels.
   */
  HashMap<String, Integer> radioIdByLabel = new HashMap<String, Integer>();
  Handler progressHandler = new ProgressHandler(this);

  /**
   * Default layout: dataLoaded keeps the value RemindPageBase gives it, so the embedded-layout
   * branch of initViews runs only if the base class set it.
   */
  public RemindSendPage(AbstractActivity activity) {
      this.activity = activity;
      initViews();
  }

  /**
   * The byte parameter only picks this overload. dataLoaded is set before initViews because
   * initViews reads it to resize the main area, hide the top message bar and show the go-back
   * button.
   */
  public RemindSendPage(AbstractActivity activity, byte unused) {
      this.dataLoaded = true;
      this.activity = activity;
      initViews();
  }

  /**
   * Returns the quoted, comma-separated ids of the students of the class who
   * have checked in and not yet checked out, or null if there are none.
   */
  private static String getCheckedInStudentIds(Classes clsGroup) {
      // We will use this to construct an SQL IN list
      StringBuffer sb = new StringBuffer();

      // Query matricola
      List matricola = new RollbookBean()
              .queryAll(CacheManager.getInstance().getReadableDatabase(),
                        " classesId = ? and (inTime is Not Null and inTime <>'') and (outTime is  Null or outTime ='')", new String[] { clsGroup._id });

      // A null query result counts as zero rows.
      int cnt = matricola == null ? 0 : matricola.size();
      for(int i=0; i<cnt; i++) {
          // Each id is wrapped in single quotes and followed by a comma, so ids A and B build
          // 'A','B', before the trim below.
          sb.append("'")
                  .append(((RollbookBean)matricola.get(i)).fdStudentId)
                  .append("'")
                  .append(",");
      }

      // Build an SQL IN list without the trailing comma
      String tmp = sb.toString();
      // Drops the final comma, turning 'A','B', into 'A','B'; with no rows the buffer is empty and
      // null is returned, which loadStudents treats as blank.
      tmp = (tmp.length() == 0) ? null : tmp.substring(0, tmp.length() - 1);
      return tmp;
  }

  /**
   * Builds and shows the number popup: three edit fields, ten digit buttons plus confirm and
   * delete, and a position chosen from language, host activity and screen density. Each call
   * inflates a fresh view and replaces page.popupWindow, so the keypad field references always
   * point at the popup shown last.
   */
  static void showKeypadPopup(RemindSendPage page, View view) {
      int xOffset = 0;
      page.keypadPopupView = View.inflate(page.activity.getBaseContext(), R.layout.xxfb_jrgk_tiwenji_popupwindow, null);
      LinearLayout keypadLayout = (LinearLayout) page.keypadPopupView.findViewById(R.id.ll_jrgk_tiwenji);
      page.keypadInput1 = (EditText) page.keypadPopupView.findViewById(R.id.ed1);
      page.keypadInput2 = (EditText) page.keypadPopupView.findViewById(R.id.ed2);
      page.keypadInput3 = (EditText) page.keypadPopupView.findViewById(R.id.ed3);
      // Input comes from the popup's own digit buttons, not the soft keyboard
      page.keypadInput1.setInputType(0);
      page.keypadInput2.setInputType(0);
      page.keypadInput3.setInputType(0);
      // The hint strings are mirrored into hintOne to hintThree because updateKeypad reads
      // hintOne, not the view's hint.
      page.keypadInput1.setHint("3");
      page.keypadInput2.setHint("6");
      page.keypadInput3.setHint("5");
      page.hintOne = "3";
      page.hintTwo = "6";
      page.hintThree = "5";
      page.keypadButton0 = (Button) page.keypadPopupView.findViewById(R.id.button0);
      page.keypadButton1 = (Button) page.keypadPopupView.findViewById(R.id.button1);
      page.keypadButton2 = (Button) page.keypadPopupView.findViewById(R.id.button2);
      page.keypadButton3 = (Button) page.keypadPopupView.findViewById(R.id.button3);
      page.keypadButton4 = (Button) page.keypadPopupView.findViewById(R.id.button4);
      page.keypadButton5 = (Button) page.keypadPopupView.findViewById(R.id.button5);
      page.keypadButton6 = (Button) page.keypadPopupView.findViewById(R.id.button6);
      page.keypadButton7 = (Button) page.keypadPopupView.findViewById(R.id.button7);
      page.keypadButton8 = (Button) page.keypadPopupView.findViewById(R.id.button8);
      page.keypadButton9 = (Button) page.keypadPopupView.findViewById(R.id.button9);
      // Confirm and delete are looked up inside the inner keypad layout, not from the popup's root
      // view.
      page.confirmButton = (Button) keypadLayout.findViewById(R.id.queding);
      page.deleteButton = (Button) keypadLayout.findViewById(R.id.delete);
      // Only buttons 3 and 4 stay enabled at first, the same state as updateKeypad(1),
      // because the first field takes only those digits.
      page.keypadButton0.setEnabled(false);
      page.keypadButton2.setEnabled(false);
      page.keypadButton1.setEnabled(false);
      page.keypadButton5.setEnabled(false);
      page.keypadButton6.setEnabled(false);
      page.keypadButton7.setEnabled(false);
      page.keypadButton8.setEnabled(false);
      page.keypadButton9.setEnabled(false);
      // Touches on the three fields go to this page's onTouch, which records the field and resets
      // the digits that may be pressed.
      page.keypadInput1.setOnTouchListener(page);
      page.keypadInput2.setOnTouchListener(page);
      page.keypadInput3.setOnTouchListener(page);
      // Each button gets its own ReminderClickListener instance, all bound to the same page.
      page.keypadButton0.setOnClickListener(new ReminderClickListener(page));
      page.keypadButton1.setOnClickListener(new ReminderClickListener(page));
      page.keypadButton2.setOnClickListener(new ReminderClickListener(page));
      page.keypadButton3.setOnClickListener(new ReminderClickListener(page));
      page.keypadButton4.setOnClickListener(new ReminderClickListener(page));
      page.keypadButton5.setOnClickListener(new ReminderClickListener(page));
      page.keypadButton6.setOnClickListener(new ReminderClickListener(page));
      page.keypadButton7.setOnClickListener(new ReminderClickListener(page));
      page.keypadButton8.setOnClickListener(new ReminderClickListener(page));
      page.keypadButton9.setOnClickListener(new ReminderClickListener(page));
      page.confirmButton.setOnClickListener(new ReminderClickListener(page));
      page.deleteButton.setOnClickListener(new ReminderClickListener(page));
      // Focus starts on the first field, matching the first-field button state set above.
      page.keypadInput1.requestFocus();
      page.popupWindow = new InputKeypadPopup(page, page.keypadPopupView);
      // On older Android releases a PopupWindow needs a background drawable before outside touches
      // dismiss it, so an empty BitmapDrawable is set along with setOutsideTouchable.
      page.popupWindow.setBackgroundDrawable(new BitmapDrawable());
      page.popupWindow.setOutsideTouchable(true);
      // The popup is built but keypadVisible starts false here.
      page.keypadVisible = false;
      // KeypadTouchInterceptor sees each touch on the popup window before the popup dispatches it.
      page.popupWindow.setTouchInterceptor(new KeypadTouchInterceptor(page));

      // Popup offset depends on the language, the hosting activity and the screen
      int yOffset;
      // Chinese is tested first; inside each language branch RemindActivity is checked before the
      // second host, and a density of exactly 752 picks the other offset pair. The second host
      // differs: MyGrades for zh, MygradesNewRemindNorm otherwise. Any other host keeps xOffset 0
      // and yOffset 0.
      if (DataCache.getInstance().getCurrentLanguage().equals("zh")) {
          if (page.activity instanceof RemindActivity) {
              if (ScreenUtils.getScreenDensity(page.activity) == 752) {
                  xOffset = 250;
                  yOffset = -26;
              } else {
                  xOffset = 225;
                  yOffset = -20;
              }
          } else if (page.activity instanceof MyGrades) {
              if (ScreenUtils.getScreenDensity(page.activity) == 752) {
                  xOffset = 235;
                  yOffset = -70;
              } else {
                  xOffset = 240;
                  yOffset = -50;
              }
          } else {
              yOffset = 0;
          }
      } else if (page.activity instanceof RemindActivity) {
          if (ScreenUtils.getScreenDensity(page.activity) == 752) {
              xOffset = 250;
              yOffset = -26;
          } else {
              xOffset = 265;
              yOffset = -50;
          }
      } else if (page.activity instanceof MygradesNewRemindNorm) {
          if (ScreenUtils.getScreenDensity(page.activity) == 752) {
              xOffset = 285;
              yOffset = -70;
          } else {
              xOffset = 48;
              yOffset = -70;
          }
      } else {
          yOffset = 0;
      }
      // The enter animation runs on the content layout, so the window animation is turned off with
      // setAnimationStyle(0) and only one animation plays.
      Animation anim = AnimationUtils.loadAnimation(page.activity.getBaseContext(), R.anim.popup_enter);
      anim.setDuration(200L);
      keypadLayout.startAnimation(anim);
      page.popupWindow.setAnimationStyle(0);
      // In the embedded layout the side menu width plus 30 px is added. Example: zh,
      // RemindActivity, density not 752 and a 200 px menu_width give x = 225 + 200 + 30 = 455.
      int x = page.dataLoaded
              ? xOffset + ((int) page.activity.getResources().getDimension(R.dimen.menu_width) + 30)
              : xOffset;
      // Gravity 17 is Gravity.CENTER, so x and yOffset move the popup away from the centre of the
      // window that holds view.
      page.popupWindow.showAtLocation(view, 17, x, yOffset);
  }

  /**
   * Shows the check mark in a grid cell when the student at position reports isSelected() == 1 and
   * hides it as GONE (8) otherwise; position must be a valid index into studentItems.
   */
  static void updateSelectedMark(RemindSendPage page, View view, int position) {
      IClassesOrStudent student = (IClassesOrStudent) page.studentItems.get(position);
      ImageView selectedMark = (ImageView) view.findViewById(R.id.iv_selected);
      if (student.isSelected() == 1) {
          selectedMark.setVisibility(0);
      } else {
          selectedMark.setVisibility(8);
      }
  }

  /**
   * Refills studentItems for the dialog grid. With the checked-in radio button checked, only
   * students of the class who are checked in and have a father or mother user id are loaded,
   * ordered by fdName; otherwise DataCache supplies the class's students. yiruxiaoRadio is
   * assigned in showSelectStudentDialog, so this runs only after that dialog has been built.
   */
  static void loadStudents(RemindSendPage page, Classes classes) {
      page.studentItems.clear();
      List list;
      if (page.yiruxiaoRadio.isChecked()) {
          // Only checked-in students whose parents have an account
          list = new ArrayList();
          // The quoted ids are concatenated into the IN clause while the class id goes through a
          // bound parameter; when nobody is checked in ids is null and the grid stays empty.
          String ids = getCheckedInStudentIds(classes);
          if (StringUtils.isNotBlank(ids)) {
              list = new Student()
                      .queryAll(CacheManager.getInstance().getReadableDatabase(),
                      " classesId = ? and (fdBaBaUserId is Not Null and fdBaBaUserId <>''  or fdMaMaUserId is Not Null and fdMaMaUserId <>'') and fdUuId in ("
                      + ids + ")", new String[]{classes._id}, "fdName");
          }
      } else {
          new ArrayList();
          list = DataCache.getInstance().getStudentByClassesId(classes);
      }
      // An empty result leaves studentItems empty, since it was cleared at the start.
      if (!ScreenUtils.isEmpty(list)) {
          page.studentItems.addAll(list);
      }
      list.clear();
  }

  /**
   * Sets lGroup to 1 on every RemindBean and saves each one with its own write through
   * CacheManager's writable database; list must not be null.
   */
  static void markRemindsGrouped(List list) {
      for (int i = 0; i < list.size(); i++) {
          RemindBean bean = (RemindBean) list.get(i);
          bean.lGroup = 1;
          bean.saveToDB(CacheManager.getInstance().getWritableDatabase());
      }
  }

  /**
   * Loads the name rows for one parent key, ordered by fdOrderNum. Rows for the user's school win;
   * only when that school has none are the rows with no school for the current language used.
   * Example: no rows for school S and parent HEALTH, so the query reruns for an empty or null
   * schoolId, parent HEALTH and the current language.
   */
  private static List queryRemindNames(String fdParentId) {
      SQLiteDatabase db = CacheManager.getInstance().getReadableDatabase();
      // getUserBean is cast to User and its schoolId read at once, so a user must be cached before
      // this page is built.
      User usr = (User)CacheManager.getInstance().getUserBean();

      // Query rows matching the user's school id
      RemindNameBean rmnbean = new RemindNameBean();
      List list = new ArrayList();
      list = rmnbean.queryAll(db, "schoolId =? and  fdParentId=?", new String[]{ usr.schoolId, fdParentId }, "fdOrderNum");

      // If no rows were found, fall back to the rows without a school for the current language
      if(list == null || list.size() == 0) {
          list = rmnbean.queryAll(db, "(schoolId is null or schoolId='')  and fdParentId=? and language=?",
                  new String[]{ fdParentId, DataCache.getInstance().getCurrentLanguage() }, "fdOrderNum");
      }

      return list;
  }

  /**
   * Sets every item's selected flag to 0; a null list is treated as empty.
   */
  static void clearSelection(List list) {
      int count = list == null ? 0 : list.size();
      for (int i = 0; i < count; i++) {
          ((IClassesOrStudent) list.get(i)).setSelected(0);
      }
  }

  /**
   * Dismisses popupWindow, teacherMsgPopup and alertPopup and sets each to null; unlike
   * dismissPopups it leaves mainPopup and selectStudentPopup alone and keeps the common-message
   * button background as it is.
   */
  static void dismissKeypadPopups(RemindSendPage page) {
      if (page.popupWindow != null) {
          page.popupWindow.dismiss();
          page.popupWindow = null;
      }
      if (page.teacherMsgPopup != null) {
          page.teacherMsgPopup.dismiss();
          page.teacherMsgPopup = null;
      }
      if (page.alertPopup != null) {
          page.alertPopup.dismiss();
          page.alertPopup = null;
      }
  }

  /**
   * Cancels the timer and its task and sets both to null, so a later recording can create new ones
   * and a second call does nothing.
   */
  static void cancelRecordTimer(RemindSendPage page) {
      if (page.recordTimer != null) {
          page.recordTimer.cancel();
          page.recordTimer = null;
      }
      if (page.recordTask != null) {
          page.recordTask.cancel();
          page.recordTask = null;
      }
  }

  /**
   * Runs from both constructors: finds every view, fills labels from the database and resources,
   * registers listeners and configures the voice recorder, then calls the base class's
   * setupListeners last. Fields used here but not declared in this class, such as activity,
   * dataLoaded, primaryButton, listView and audioHelper, are inherited from RemindPageBase.
   */
  private void initViews() {
      // Static fields, so building a new page changes them for every instance.
      screenMetrics = ScreenUtils.getDisplayMetrics(activity);
      screenDensity = ScreenUtils.getScreenDensity(activity);
      historyNameView = ((TextView)findView(R.id.banjinamelishi));
      cornerTextViewTop = ((TextView)findView(R.id.banjixia));
      
      primaryButton = ((Button)findView(R.id.histroy));

      goBackButton = ((Button)findView(R.id.bt_remind_morm_goback));
      // Embedded layout: the top message bar is hidden and the right-bottom area is sized to fill
      // the screen right of the side menu and below the top sections.
      if (dataLoaded) {
          RelativeLayout mainLayout = (RelativeLayout)findView(R.id.ll_main_first);
          this.topMsgLayout = ((RelativeLayout)findView(R.id.nav_top_msg_layout));
          this.rightBottomLayout = ((LinearLayout)findView(R.id.main_right_bottom));
          this.topMsgLayout.setVisibility(8);
          this.rightBottomLayout.setBackgroundDrawable(null);
          mainLayout.setBackgroundResource(R.drawable.mygrades_remind_bj);
          ViewGroup.LayoutParams localLayoutParams = this.rightBottomLayout.getLayoutParams();
          int int_navigation_width = (int)this.activity.getResources().getDimension(R.dimen.menu_width);
          float f1 = this.activity.getResources().getDimension(R.dimen.mygrades_remind_top_height);
          // height1 is the top section height plus the title bar height. Example: a 1280x800
          // screen with menu_width 200, top height 100 and title 60 gives an area 1080 wide and
          // 640 high.
          int height1 = (int)(f1 + this.activity.getResources().getDimension(R.dimen.title_height));
          localLayoutParams.width = (screenMetrics.widthPixels - int_navigation_width);
          localLayoutParams.height = (screenMetrics.heightPixels - height1);
          if ((localLayoutParams instanceof ViewGroup.MarginLayoutParams)) {
              ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localLayoutParams;
              localMarginLayoutParams.leftMargin = int_navigation_width;
              // This 30 is replaced just below: 30 with on-screen navigation buttons, height1
              // without them.
              localMarginLayoutParams.topMargin = 30;
              if (NavigationBarUtils.isNavigationButtonsEnabled()) {
                  localMarginLayoutParams.topMargin = 30;
              }
              else {
                  localMarginLayoutParams.topMargin = height1;
              }
          }
          // INVISIBLE (4) keeps the corner text's space in the layout; the history button goes
          // GONE and the go-back button, with CloseClickListener, takes its place.
          this.cornerTextViewTop.setVisibility(4);
          this.goBackButton.setVisibility(0);
          this.goBackButton.setOnClickListener(new CloseClickListener(this));
          this.primaryButton.setVisibility(8);
      }
      // Same id as historyNameView, so both fields refer to one view.
      this.classNameView = ((TextView)findView(R.id.banjinamelishi));
      this.listView = ((ListView)findView(R.id.listViewlishireminde));
      this.secondaryButton = ((Button)findView(R.id.back111));
      this.viewFlipper = ((ViewFlipper)findView(R.id.remind_grade_flipper));
      this.studentsButton = ((Button)findView(R.id.btn_remind_modif_students));
      this.leftArrowView = ((ImageView)findView(R.id.im_main_top_gv_left));
      this.rightArrowView = ((ImageView)findView(R.id.imageViewright));
      this.topMsgList = ((HorizontialListView)findView(R.id.remind_top_msg_listview));
      this.guardianCountView = ((TextView)findView(R.id.shoujiarencounts));
      this.dailyItemOneView = ((TextView)findView(R.id.iv_xxfb_ptxi_one));
      this.dailyItemTwoView = ((TextView)findView(R.id.iv_xxfb_ptxi_two));
      this.dailyItemThreeView = ((TextView)findView(R.id.iv_xxfb_ptxi_three));
      this.dailyItemFourView = ((TextView)findView(R.id.iv_xxfb_ptxi_four));
      this.dailyItemFiveView = ((TextView)findView(R.id.iv_xxfb_ptxi_five));
      this.dailyItemSixView = ((TextView)findView(R.id.iv_xxfb_ptxi_six));
      this.dailyItemSevenView = ((TextView)findView(R.id.iv_xxfb_ptxi_seven));
      this.dailyItemEightView = ((TextView)findView(R.id.iv_xxfb_ptxi_eight));
      
      this.tempSelected = false;
      this.mealGroup = ((RadioGroup)findView(R.id.rg_yinshi));
      this.mealOption1Button = ((RadioButton)findView(R.id.rd_yinshi1));
      this.mealOption2Button = ((RadioButton)findView(R.id.rd_yinshi2));
      this.mealOption3Button = ((RadioButton)findView(R.id.rd_yinshi3));
      this.mealOption4Button = ((RadioButton)findView(R.id.rd_yinshi4));
      this.mealOption5Button = ((RadioButton)findView(R.id.rd_yinshi5));
      
      // The five meal ids start with empty values; resetForm repeats this.
      this.radioIdToValue.put(this.mealOption1Button.getId(), "");
      this.radioIdToValue.put(this.mealOption2Button.getId(), "");
      this.radioIdToValue.put(this.mealOption3Button.getId(), "");
      this.radioIdToValue.put(this.mealOption4Button.getId(), "");
      this.radioIdToValue.put(this.mealOption5Button.getId(), "");
      
      this.amountGroup = ((RadioGroup)findView(R.id.rg_liang));
      this.amountOption1Button = ((RadioButton)findView(R.id.rd_liang_one));
      this.amountOption2Button = ((RadioButton)findView(R.id.rd_liang_tow));
      this.amountOption3Button = ((RadioButton)findView(R.id.rd_liang_ban));
      this.amountOption4Button = ((RadioButton)findView(R.id.rd_liang_not));
      // The keys come from the same string resources as optionLabels below, so a stored amount key
      // can be turned into its button id here or its display text there.
      this.radioIdByLabel.put(this.activity.getResources().getString(R.string.yifen_key), this.amountOption1Button.getId());
      this.radioIdByLabel.put(this.activity.getResources().getString(R.string.liangfen_key), this.amountOption2Button.getId());
      this.radioIdByLabel.put(this.activity.getResources().getString(R.string.banfen_key), this.amountOption3Button.getId());
      this.radioIdByLabel.put(this.activity.getResources().getString(R.string.meichi_key), this.amountOption4Button.getId());
      
      this.waterGroup = ((RadioGroup)findView(R.id.rg_yinshui));
      this.waterOption1Button = ((RadioButton)findView(R.id.rd_yinshui1));
      this.waterOption2Button = ((RadioButton)findView(R.id.rd_yinshui2));
      this.waterOption3Button = ((RadioButton)findView(R.id.rd_yinshui3));
      this.waterOption4Button = ((RadioButton)findView(R.id.rd_yinshui4));
      this.waterOption5Button = ((RadioButton)findView(R.id.rd_yinshui5));
      
      this.sleepGroup = ((RadioGroup)findView(R.id.rg_shuimian));
      this.sleepOption1Button = ((RadioButton)findView(R.id.rd_shuimian1));
      this.sleepOption2Button = ((RadioButton)findView(R.id.rd_shuimian2));
      this.sleepOption3Button = ((RadioButton)findView(R.id.rd_shuimian3));
      this.sleepOption4Button = ((RadioButton)findView(R.id.rd_shuimian4));
      this.sleepOption5Button = ((RadioButton)findView(R.id.rd_shuimian5));
      this.toiletGroup = ((RadioGroup)findView(R.id.rg_ruce));
      this.toiletOption1Button = ((RadioButton)findView(R.id.rd_ruce1));
      this.toiletOption2Button = ((RadioButton)findView(R.id.rd_ruce2));
      this.toiletEditText = ((EditText)findView(R.id.edt_ruce));
      this.temperatureGroup = ((RadioGroup)findView(R.id.rg_tiwen));
      this.temperatureOption1Button = ((RadioButton)findView(R.id.rd_tiwen1));
      this.temperatureOption2Button = ((RadioButton)findView(R.id.rd_tiwen2));
      this.temperatureOption3Button = ((RadioButton)findView(R.id.rd_tiwen3));
      this.temperatureView = ((TextView)findView(R.id.tv_jrgk_tiwen));
      this.fuyaoGroup = ((RadioGroup)findView(R.id.rg_fuyao));
      this.fuyaoOption1Button = ((RadioButton)findView(R.id.rd_fuyao1));
      this.fuyaoOption2Button = ((RadioButton)findView(R.id.rd_fuyao2));
      this.fuyaoOption3Button = ((RadioButton)findView(R.id.rd_fuyao3));
      this.fuyaoEditText = ((EditText)findView(R.id.edt_fuyao));
      this.yichangGroup = ((RadioGroup)findView(R.id.rg_yichang));
      this.yichangOption1Button = ((RadioButton)findView(R.id.rd_yichang1));
      this.yichangOption2Button = ((RadioButton)findView(R.id.rd_yichang2));
      this.yichangOption3Button = ((RadioButton)findView(R.id.rd_yichang3));
      this.yichangOption4Button = ((RadioButton)findView(R.id.rd_yichang4));
      this.healthGroup = ((RadioGroup)findView(R.id.rg_jiankang));
      this.healthOptionButton = ((RadioButton)findView(R.id.rd_jiankang));
      this.healthOption1Button = ((RadioButton)findView(R.id.rd_jiankang1));
      this.yichangEditText = ((EditText)findView(R.id.edt_yichang));
      this.dailyItemViews = new ArrayList();
      this.healthRadioButtons = new ArrayList();
      this.voiceMsgButton = ((Button)findView(R.id.bt_jcsj_teache_voicemessage));
      this.commonMsgButton = ((Button)findView(R.id.bt_jcsj_commonly_teache_mesage));
      this.teacherMsgEditText = ((EditText)findView(R.id.edt_teachermessage));
      this.msgEditButton = ((Button)findView(R.id.msg_bj));
      this.holdToTalkButton = ((Button)findView(R.id.bt_jcsj_holding_down_the_talk));
      this.durationView = ((TextView)findView(R.id.tv_duration));
      // The duration starts at 60, and the voice area stays hidden until a recording exists: text
      // entry, voice and common-message buttons show, the edit, hold-to-talk, duration, play and
      // delete views are GONE.
      this.durationView.setText("60");
      this.radioMsgLayout = ((FrameLayout)findView(R.id.fl_play_radio_msg));
      this.msgDeleteButton = ((Button)findView(R.id.bt_xxfb_msg_delete));
      this.radioMsgIcon = ((ImageView)findView(R.id.iv_forum_icon));
      this.radioMsgIcon.setVisibility(8);
      this.voiceMsgButton.setVisibility(0);
      this.commonMsgButton.setVisibility(0);
      this.teacherMsgEditText.setText("");
      this.msgEditButton.setVisibility(8);
      this.holdToTalkButton.setVisibility(8);
      this.durationView.setVisibility(8);
      this.radioMsgIcon.setVisibility(8);
      this.radioMsgLayout.setVisibility(8);
      this.msgDeleteButton.setVisibility(8);
      this.radioMsgLayout.setOnClickListener(new PlayVoiceClickListener(this));
      this.commonMsgButton.setOnClickListener(new SendMessageClickListener(this));
      this.voiceMsgButton.setOnClickListener(new VoiceMsgClickListener(this));
      this.msgEditButton.setOnClickListener(new MsgEditClickListener(this));
      this.msgDeleteButton.setOnClickListener(new MsgDeleteClickListener(this));
      this.sendButton = ((Button)findView(R.id.sendremind));
      this.dailyItemViews.add(this.dailyItemOneView);
      this.dailyItemViews.add(this.dailyItemTwoView);
      this.dailyItemViews.add(this.dailyItemThreeView);
      this.dailyItemViews.add(this.dailyItemFourView);
      this.dailyItemViews.add(this.dailyItemFiveView);
      this.dailyItemViews.add(this.dailyItemSixView);
      this.dailyItemViews.add(this.dailyItemSevenView);
      this.dailyItemViews.add(this.dailyItemEightView);
      this.healthRadioButtons.add(this.yichangOption1Button);
      this.healthRadioButtons.add(this.yichangOption2Button);
      this.healthRadioButtons.add(this.yichangOption3Button);
      this.healthRadioButtons.add(this.yichangOption4Button);
      this.healthRadioButtons.add(this.healthOptionButton);
      this.healthRadioButtons.add(this.healthOption1Button);
      // resetForm sets this same hint again whenever the form is cleared.
      this.temperatureView.setHint(this.activity.getResources().getString(R.string.xxfb_jintiangaikuang_tiwen_hini));
      // whiteColors and blackColors are cached here; resetForm and updateOptionsEnabled look their
      // colours up again on each call.
      this.resources = this.activity.getBaseContext().getResources();
      this.whiteColors = this.resources.getColorStateList(R.color.white);
      this.blackColors = this.resources.getColorStateList(R.color.black2);
      AppUtils.filterSpecialChars(this.toiletEditText);
      AppUtils.filterSpecialChars(this.fuyaoEditText);
      AppUtils.filterSpecialChars(this.yichangEditText);
      AppUtils.filterSpecialChars(this.teacherMsgEditText);
      // When any SITUATION rows exist there must be at least eight, because each of the eight
      // views reads the row at its own index; with none, the layout's texts stay. Example: row 0
      // named X makes the first label read X:.
      this.situationNames = queryRemindNames("SITUATION");
      if ((this.situationNames != null) && (this.situationNames.size() > 0)) {
          for (int m = 0; m < this.dailyItemViews.size(); m++) {
              ((TextView) this.dailyItemViews.get(m)).setText(new StringBuilder(String.valueOf(((RemindNameBean) this.situationNames.get(m)).fdName)).append(":").toString());
          }
      }
      // Same rule for HEALTH with six buttons reading rows 0 to 5.
      this.healthNames = queryRemindNames("HEALTH");
      if ((this.healthNames != null) && (this.healthNames.size() > 0)) {
          for (int m = 0; m < this.healthRadioButtons.size(); m++) {
              ((RadioButton) this.healthRadioButtons.get(m)).setText(((RemindNameBean) this.healthNames.get(m)).fdName);
          }
      }

      // Translate predefined keys into human-friendly display names
      this.optionLabels = new HashMap();
      // Each key maps to one display string; the three fuyao keys below reuse the three tiwen
      // display strings, so both groups show the same time-of-day texts.
      this.optionLabels.put(this.activity.getResources().getString(R.string.yifen_key), this.activity.getResources().getString(R.string.yifen));
      this.optionLabels.put(this.activity.getResources().getString(R.string.liangfen_key), this.activity.getResources().getString(R.string.liangfen));
      this.optionLabels.put(this.activity.getResources().getString(R.string.banfen_key), this.activity.getResources().getString(R.string.banfen));
      this.optionLabels.put(this.activity.getResources().getString(R.string.meichi_key), this.activity.getResources().getString(R.string.meichi));
      this.optionLabels.put(this.activity.getResources().getString(R.string.l_breakfast_key),this.activity.getResources().getString(R.string.l_breakfast));
      this.optionLabels.put(this.activity.getResources().getString(R.string.l_zaodian_key), this.activity.getResources().getString(R.string.l_zaodian));
      this.optionLabels.put(this.activity.getResources().getString(R.string.luncn_key), this.activity.getResources().getString(R.string.luncn));
      this.optionLabels.put(this.activity.getResources().getString(R.string.l_wudian_key), this.activity.getResources().getString(R.string.l_wudian));
      this.optionLabels.put(this.activity.getResources().getString(R.string.l_dinner_key), this.activity.getResources().getString(R.string.l_dinner2));
      this.optionLabels.put(this.activity.getResources().getString(R.string.meishui_key), this.activity.getResources().getString(R.string.meishui));
      this.optionLabels.put(this.activity.getResources().getString(R.string.banxiaoshi_key), this.activity.getResources().getString(R.string.banxiaoshi));
      this.optionLabels.put(this.activity.getResources().getString(R.string.onehour_key), this.activity.getResources().getString(R.string.onehour));
      this.optionLabels.put(this.activity.getResources().getString(R.string.hourandahalf_key), this.activity.getResources().getString(R.string.hourandahalf));
      this.optionLabels.put(this.activity.getResources().getString(R.string.twohour_key), this.activity.getResources().getString(R.string.twohour));
      this.optionLabels.put(this.activity.getResources().getString(R.string.defecate_key), this.activity.getResources().getString(R.string.defecate));
      this.optionLabels.put(this.activity.getResources().getString(R.string.pee_key), this.activity.getResources().getString(R.string.pee));
      this.optionLabels.put(this.activity.getResources().getString(R.string.tiwen_zao_key), this.activity.getResources().getString(R.string.tiwen_zao));
      this.optionLabels.put(this.activity.getResources().getString(R.string.tiwen_zhong_key), this.activity.getResources().getString(R.string.tiwen_zhong));
      this.optionLabels.put(this.activity.getResources().getString(R.string.tiwen_wan_key), this.activity.getResources().getString(R.string.tiwen_wan));
      this.optionLabels.put(this.activity.getResources().getString(R.string.fuyao_zao_key), this.activity.getResources().getString(R.string.tiwen_zao));
      this.optionLabels.put(this.activity.getResources().getString(R.string.fuyao_zhong_key),this.activity.getResources().getString(R.string.tiwen_zhong));
      this.optionLabels.put(this.activity.getResources().getString(R.string.fuyao_wan_key), this.activity.getResources().getString(R.string.tiwen_wan));
      // healthNames is indexed from 0 to 5 here, so a non-empty HEALTH result needs at least six
      // rows, as for the buttons above. The last row also fills advanced_yin5_key, so with exactly
      // six rows yin5 and yin7 get the same name.
      if ((this.healthNames != null) && (this.healthNames.size() > 0)) {
          this.optionLabels.put(this.activity.getResources().getString(R.string.advanced_yin1_key), ((RemindNameBean)this.healthNames.get(0)).fdName);
          this.optionLabels.put(this.activity.getResources().getString(R.string.advanced_yin2_key), ((RemindNameBean)this.healthNames.get(1)).fdName);
          this.optionLabels.put(this.activity.getResources().getString(R.string.advanced_yin3_key), ((RemindNameBean)this.healthNames.get(2)).fdName);
          this.optionLabels.put(this.activity.getResources().getString(R.string.advanced_yin4_key), ((RemindNameBean)this.healthNames.get(3)).fdName);
          this.optionLabels.put(this.activity.getResources().getString(R.string.advanced_yin6_key), ((RemindNameBean)this.healthNames.get(4)).fdName);
          this.optionLabels.put(this.activity.getResources().getString(R.string.advanced_yin7_key), ((RemindNameBean)this.healthNames.get(5)).fdName);
          this.optionLabels.put(this.activity.getResources().getString(R.string.advanced_yin5_key), ((RemindNameBean)this.healthNames.get(this.healthNames.size() - 1)).fdName);
      }
      // The no-argument Handler binds to the looper of the thread running initViews, so runnables
      // posted later run on that thread.
      this.mainHandler = new Handler();
      // optionsEnabled is still false here, so the amount buttons start disabled and gray.
      updateOptionsEnabled();
      this.studentsButton.setOnClickListener(new SelectStudentClickListener(this));
      this.topMsgList.setListAdapter(this.remindAdapter);
      this.topMsgList.setScrollListener(new ViewsVisibilityListener(this));
      // The toilet and medicine text fields and the number view start disabled; resetForm returns
      // them to this state.
      this.toiletEditText.setEnabled(false);
      this.fuyaoEditText.setEnabled(false);
      this.temperatureView.setEnabled(false);
      // Every radio button and the number view use the same listener class, each with its own
      // instance bound to this page.
      this.mealOption1Button.setOnClickListener(new ReminderClickListener(this));
      this.mealOption2Button.setOnClickListener(new ReminderClickListener(this));
      this.mealOption3Button.setOnClickListener(new ReminderClickListener(this));
      this.mealOption4Button.setOnClickListener(new ReminderClickListener(this));
      this.mealOption5Button.setOnClickListener(new ReminderClickListener(this));
      this.amountOption1Button.setOnClickListener(new ReminderClickListener(this));
      this.amountOption2Button.setOnClickListener(new ReminderClickListener(this));
      this.amountOption3Button.setOnClickListener(new ReminderClickListener(this));
      this.amountOption4Button.setOnClickListener(new ReminderClickListener(this));
      this.waterOption1Button.setOnClickListener(new ReminderClickListener(this));
      this.waterOption2Button.setOnClickListener(new ReminderClickListener(this));
      this.waterOption3Button.setOnClickListener(new ReminderClickListener(this));
      this.waterOption4Button.setOnClickListener(new ReminderClickListener(this));
      this.waterOption5Button.setOnClickListener(new ReminderClickListener(this));
      this.sleepOption1Button.setOnClickListener(new ReminderClickListener(this));
      this.sleepOption2Button.setOnClickListener(new ReminderClickListener(this));
      this.sleepOption3Button.setOnClickListener(new ReminderClickListener(this));
      this.sleepOption4Button.setOnClickListener(new ReminderClickListener(this));
      this.sleepOption5Button.setOnClickListener(new ReminderClickListener(this));
      this.toiletOption1Button.setOnClickListener(new ReminderClickListener(this));
      this.toiletOption2Button.setOnClickListener(new ReminderClickListener(this));
      this.temperatureOption1Button.setOnClickListener(new ReminderClickListener(this));
      this.temperatureOption2Button.setOnClickListener(new ReminderClickListener(this));
      this.temperatureOption3Button.setOnClickListener(new ReminderClickListener(this));
      this.fuyaoOption1Button.setOnClickListener(new ReminderClickListener(this));
      this.fuyaoOption2Button.setOnClickListener(new ReminderClickListener(this));
      this.fuyaoOption3Button.setOnClickListener(new ReminderClickListener(this));
      this.yichangOption1Button.setOnClickListener(new ReminderClickListener(this));
      this.yichangOption2Button.setOnClickListener(new ReminderClickListener(this));
      this.yichangOption3Button.setOnClickListener(new ReminderClickListener(this));
      this.yichangOption4Button.setOnClickListener(new ReminderClickListener(this));
      this.healthOptionButton.setOnClickListener(new ReminderClickListener(this));
      this.healthOption1Button.setOnClickListener(new ReminderClickListener(this));
      this.temperatureView.setOnClickListener(new ReminderClickListener(this));
      this.sendButton.setOnClickListener(new RemindSaveClickListener(this));
      // The recorder gets record and playback callbacks, a dialog provider, two server URLs from
      // TikidsApp and a save path made by appending voice directly to the cache path, with no
      // separator added.
      this.audioHelper = new com.app.recorder.VoiceRecorder(this.activity);
      this.audioHelper.setRecordListener(new RecordCallback(this));
      this.audioHelper.setUploadUrl(TikidsApp.getInstance().getVoiceDownloadUrl());
      this.audioHelper.setSaveUrl(TikidsApp.getInstance().getVoiceUploadUrl());
      this.audioHelper.setSavePath(new StringBuilder(String.valueOf(CacheManager.getInstance().getAbsoluteKbmcPath(false))).append("voice").toString());
      this.audioHelper.setDialogProvider(new DialogFactory(this));
      this.audioHelper.setPlaybackListener(new PlayAnimationCallback(this));
      // The hold-to-talk button passes its touch events to the recorder's own touch listener.
      this.holdToTalkButton.setOnTouchListener(this.audioHelper.getTouchListener());
      // Runs after every view field above has been assigned.
      super.setupListeners();
      return;
  }

  /**
   * Returns the form to its empty state: clears both student maps, empties every text field,
   * unchecks each group, zeroes every choice field, disables the amount buttons and restores the
   * default backgrounds and black text of the toilet and number buttons. setupViews and
   * onClassChanged call it.
   */
  private void resetForm() {
      if (this.remindedStudents != null) {
          this.remindedStudents.clear();
      }
      if (this.studentRemindMap != null) {
          this.studentRemindMap.clear();
      }
      this.toiletEditText.setEnabled(false);
      this.fuyaoEditText.setEnabled(false);
      this.temperatureView.setEnabled(false);
      this.temperatureView.setHint(this.activity.getResources().getString(R.string.xxfb_jintiangaikuang_tiwen_hini));
      this.radioIdToValue.put(this.mealOption1Button.getId(), "");
      this.radioIdToValue.put(this.mealOption2Button.getId(), "");
      this.radioIdToValue.put(this.mealOption3Button.getId(), "");
      this.radioIdToValue.put(this.mealOption4Button.getId(), "");
      this.radioIdToValue.put(this.mealOption5Button.getId(), "");
      this.toiletEditText.setText("");
      this.fuyaoEditText.setText("");
      this.yichangEditText.setText("");
      this.teacherMsgEditText.setText("");
      // The guardian count stays hidden until something shows it again.
      this.guardianCountView.setVisibility(8);
      this.mealGroup.clearCheck();
      this.amountGroup.clearCheck();
      this.waterGroup.clearCheck();
      this.sleepGroup.clearCheck();
      this.toiletGroup.clearCheck();
      this.temperatureGroup.clearCheck();
      // The three number buttons are unchecked one by one as well as through clearCheck, and the
      // number view goes back to empty text with its hint, disabled.
      this.temperatureOption1Button.setChecked(false);
      this.temperatureOption2Button.setChecked(false);
      this.temperatureOption3Button.setChecked(false);
      this.temperatureView.setText("");
      this.temperatureView.setHint(this.activity.getResources().getString(R.string.xxfb_jintiangaikuang_tiwen_hini));
      this.temperatureView.setEnabled(false);
      this.tempSelected = false;
      this.temperatureGroup.clearCheck();
      // The left, middle and right backgrounds are put back for the number buttons, and further
      // down the left and right ones for the two toilet buttons.
      this.temperatureOption1Button.setBackgroundResource(R.drawable.jrgk_left_wxd_bj);
      this.temperatureOption2Button.setBackgroundResource(R.drawable.jrgk_zhong_wxd_bj);
      this.temperatureOption3Button.setBackgroundResource(R.drawable.jrgk_right_wxd_bj);
      this.fuyaoGroup.clearCheck();
      this.yichangGroup.clearCheck();
      this.healthGroup.clearCheck();
      this.mealChoice = 0;
      this.amountChoice = 0;
      this.waterChoice = 0;
      this.sleepChoice = 0;
      this.toiletChoice = 0;
      this.temperatureChoice = 0;
      this.fuyaoChoice = 0;
      this.yichangChoice = 0;
      this.healthChoice = 0;
      this.optionsEnabled = false;
      updateOptionsEnabled();
      this.temperatureView.setHint(this.activity.getResources().getString(R.string.xxfb_jintiangaikuang_tiwen_hini));
      // Text colour goes back to black2 for the toilet and number buttons; a null ColorStateList
      // skips that step.
      ColorStateList colors = this.activity.getBaseContext().getResources().getColorStateList(R.color.black2);
      if (colors != null) {
          this.toiletOption1Button.setTextColor(colors);
          this.toiletOption2Button.setTextColor(colors);
          this.temperatureOption1Button.setTextColor(colors);
          this.temperatureOption2Button.setTextColor(colors);
          this.temperatureOption3Button.setTextColor(colors);
      }
      this.toiletOption1Button.setBackgroundResource(R.drawable.jrgk_left_wxd_bj);
      this.toiletOption2Button.setBackgroundResource(R.drawable.jrgk_right_wxd_bj);
  }

  // / <summary>
  // / Enables the four amount buttons and colours them black when optionsEnabled
  // / is set; otherwise disables them and colours them gray.
  // / </summary>
  final void updateOptionsEnabled() {
      this.amountOption1Button.setEnabled(this.optionsEnabled);
      this.amountOption2Button.setEnabled(this.optionsEnabled);
      this.amountOption3Button.setEnabled(this.optionsEnabled);
      this.amountOption4Button.setEnabled(this.optionsEnabled);
      // The colour list is looked up on every call; a null list leaves the buttons' previous text
      // colour.
      Resources res = this.activity.getBaseContext().getResources();
      if (this.optionsEnabled) {
          ColorStateList csl = res.getColorStateList(R.color.black2);
          if (csl != null) {
              this.amountOption1Button.setTextColor(csl);
              this.amountOption2Button.setTextColor(csl);
              this.amountOption3Button.setTextColor(csl);
              this.amountOption4Button.setTextColor(csl);
          }
      }
      else {
          ColorStateList csl = res.getColorStateList(R.color.gray2);
          if (csl != null) {
              this.amountOption1Button.setTextColor(csl);
              this.amountOption2Button.setTextColor(csl);
              this.amountOption3Button.setTextColor(csl);
              this.amountOption4Button.setTextColor(csl);
          }
      }
  }

  /**
   * @brief Dismisses the popup windows that are currently shown
   *        and clears their fields.
   */
  final void dismissPopups() {
      // Dismiss the main popup, if any
      if(this.mainPopup != null) {
          this.mainPopup.dismiss();
          this.mainPopup = null;
      }
      // Otherwise hide the student selection popup, if any
      else if(this.selectStudentPopup != null) {
          // Reached only when mainPopup was null, so with both popups open one call dismisses the
          // main popup only.
          this.selectStudentPopup.dismiss();
          this.selectStudentPopup = null;
      }

      if(this.teacherMsgPopup != null) {
          // The common-message button's background is put back when its popup closes.
          this.commonMsgButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.jylxc_msg_bj));
          this.teacherMsgPopup.dismiss();
          this.teacherMsgPopup = null;
      }

      if (alertPopup != null) {
          this.alertPopup.dismiss();
          this.alertPopup = null;
      }
  }

  /**
   * Lets the next showSelectStudentDialog call build the dialog again.
   */
  static void resetSelectDialogOpen(RemindSendPage page) {
      page.selectDialogOpen = false;
  }

  /**
   * Empties the reminder item and selection lists, invalidates their adapter, then broadcasts an
   * Intent with the action GoToIndex.
   */
  static void clearRemindsAndGoHome(RemindSendPage page) {
      page.remindItems.clear();
      page.remindSelection.clear();
      page.remindAdapter.notifyDataSetInvalidated();
      Intent intent = new Intent();
      intent.setAction("GoToIndex");
      page.activity.sendBroadcast(intent);
  }

  /**
   * Copies the map into one sorted by IntegerComparator; returns null for a
   * null or empty map.
   */
  public final Map toSortedMap(Map source) {
    if (source == null || source.isEmpty()) {
        return null;
    }
    // Entries are ordered by a ReverseKeyComparator built with this page; putAll copies every
    // mapping, and keys that the comparator ranks as equal end up as one entry.
    Map sortedMap = new TreeMap(new ReverseKeyComparator(this));
    sortedMap.putAll(source);
    return sortedMap;
  }


  /**
   * @brief Shows the popup with the teacher's common messages next to the
   *        given view.
   *
   * @param paramView the view the popup is positioned from
   * @param paramInt moves the popup up by 37 pixels per step
   */
  public final void showTeacherMsgPopup(View paramView, int paramInt) {
      // Each call inflates a new view and popup and assigns teacherMsgPopup; a popup from an
      // earlier call is not dismissed here.
      this.teacherMsgView = View.inflate(this.activity, R.layout.radiogroup_alertdialog, null);
      int popupHeight = -2;
      // On 1920x1200 and 1824x1200 screens the popup is 600 px high; elsewhere it stays -2,
      // WRAP_CONTENT.
      if((screenMetrics.heightPixels == 1200 && screenMetrics.widthPixels == 1920) || (screenMetrics.heightPixels == 1200 && screenMetrics.widthPixels == 1824)) {
          popupHeight = 600;
      }

      this.teacherMsgPopup = new TeacherMsgPopup(this, this.teacherMsgView, popupHeight);

      // Focusable, so the popup takes focus while it is open.
      this.teacherMsgPopup.setFocusable(true);

      LinearLayout popupLayout = (LinearLayout)this.teacherMsgView.findViewById(R.id.ll_jylxc_teacher_msg);

      ListView teacherMsgListView = (ListView)this.teacherMsgView.findViewById(R.id.lv_jylxc_msg);
      this.teacherMsgAdapter = new TeacherMessageAdapter(this.teacherMsgList);
      teacherMsgListView.setAdapter(this.teacherMsgAdapter);
      teacherMsgListView.setItemsCanFocus(false);
      // Rows are not focusable and the list allows multiple choice, so row clicks reach
      // MessageItemClickListener.
      teacherMsgListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
      teacherMsgListView.setOnItemClickListener(new MessageItemClickListener(this));

      // The anchor uses the view's location within its window, not on screen.
      int posarr[] = new int[2];
      paramView.getLocationInWindow(posarr);
      int viewWidth = paramView.getWidth();
      int viewHeight = paramView.getHeight();
      int x = posarr[0];
      int y = posarr[1];

      this.teacherMsgPopup.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.jylxc_teacher_msg_bj));

      // Play an animation on the popup content
      Animation anim = AnimationUtils.loadAnimation(this.activity,R.anim.popup_enter);
      anim.setDuration(200L);
      popupLayout.startAnimation(anim);


      this.teacherMsgPopup.setOutsideTouchable(true);

      // No window animation: the layout runs the enter animation itself
      this.teacherMsgPopup.setAnimationStyle(0);

      // Calculate the position and show the popup window
      {
          int xoff = 50;
          // Example: with the view at y = 500 and paramInt 3, yoff = 500 - 3 * 37 = 389, and x is
          // moved 50 px right of the view.
          int yoff = y - paramInt * 37;
          this.teacherMsgPopup.showAtLocation(paramView, Gravity.TOP | Gravity.LEFT, x + xoff, yoff);
      }
  }

  /**
   * @brief Shows a hint popup with the given message above the specified view.
   */
  public final void showStudentPopup(String msg, View paramView) {
      // Each call creates a new popup and assigns selectStudentPopup, which dismissPopups closes
      // later.
      this.selectStudentView = View.inflate(this.activity, R.layout.select_student_popupwindow, null);
      this.selectStudentPopup = new PopupWindow(this.selectStudentView, -2, -2);

      LinearLayout selectStudentPopupLayout = (LinearLayout)this.selectStudentView.findViewById(R.id.ll_selectstu_popu);
      TextView tshiTextView = (TextView)this.selectStudentView.findViewById(R.id.tv_selectstu_tishi);
      tshiTextView.setText(msg);

      int posarr[] = new int[2];
      paramView.getLocationInWindow(posarr);
      int viewWidth = paramView.getWidth();
      int viewHeight = paramView.getHeight();
      int x = posarr[0];
      int y = posarr[1];

      int posArr[] = new int[2];
      View localView2 = (View)paramView.getParent();
      localView2.getLocationOnScreen(posArr);
      int measuredWidth = localView2.getWidth();
      int measuredHeight = localView2.getHeight();

      this.selectStudentPopup.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.selectstudent_prpup));

      // Place the popup above the view, shifted left by a quarter of its background width
      int updOffset  = this.selectStudentPopup.getBackground().getMinimumWidth()/4;
      int xoffset    = x - updOffset;
      // Example: a 200x80 background and the view at (300, 400) give x = 300 - 50 = 250 and y =
      // 400 - 80 - 10 = 310.
      int yoffset    = y - this.selectStudentPopup.getBackground().getMinimumHeight() - 10;

      // Play an animation on the popup content
      Animation anim = AnimationUtils.loadAnimation(this.activity,R.anim.popup_enter);
      anim.setDuration(200L);
      selectStudentPopupLayout.startAnimation(anim);


      this.selectStudentPopup.setOutsideTouchable(true);

      
      // No window animation: the layout runs the enter animation itself
      this.selectStudentPopup.setAnimationStyle(0);

      // Calculate the position and show the popup window
      this.selectStudentPopup.showAtLocation(paramView, Gravity.TOP | Gravity.LEFT, xoffset, yoffset);
  }

  /**
   * @brief Recursively deletes a directory file tree.
   */
  protected final boolean deleteRecursively(File file) {
      boolean rc = false;

      // Children are deleted before the directory because File.delete fails on a non-empty
      // directory. The first child that cannot be deleted makes the method return false, leaving
      // the later children and the directory in place; true comes only from deleting the file
      // itself. Example: dir/a, then dir/b, then dir.
      if(file.isDirectory()) {
          String subFiles[] = file.list();
          int i=0;

          for(i=0; i<subFiles.length; i++) {
              File tmp = new File(file, subFiles[i]);
              if(deleteRecursively(tmp) == false) {
                  return rc;
              }
          }
      }

      rc = file.delete();
      return rc;
  }


  /**
   * Saves the four edit texts before resetForm empties them, so refreshOnResume can restore them,
   * then stops any voice playback.
   */
  @Override
  public final void setupViews() {
      this.savedToiletText = ("" + this.toiletEditText.getText());
      this.savedFuyaoText = ("" + this.fuyaoEditText.getText());
      this.savedYichangText = ("" + this.yichangEditText.getText());
      this.savedTeacherText = ("" + this.teacherMsgEditText.getText());
      resetForm();
      this.audioHelper.stopPlayback();
  }


  /**
   * Sets which digit buttons may be pressed for the field in paramInt. Field 1 allows only 3 and
   * 4. For field 2, a first digit of 3 allows 5 to 9 and a first digit of 4 allows 0 to 2, so the
   * first two digits run from 35 to 39 or from 40 to 42; any other hintOne leaves the buttons as
   * they were. Field 3 allows every digit, and values outside 1 to 3 change nothing.
   */
  public final void updateKeypad(int paramInt) {
      // Enable some, disable all others
      if(paramInt == 1) {
          this.keypadButton3.setEnabled(true);
          this.keypadButton4.setEnabled(true);
          this.keypadButton1.setEnabled(false);
          this.keypadButton2.setEnabled(false);
          this.keypadButton5.setEnabled(false);
          this.keypadButton6.setEnabled(false);
          this.keypadButton7.setEnabled(false);
          this.keypadButton8.setEnabled(false);
          this.keypadButton9.setEnabled(false);
          this.keypadButton0.setEnabled(false);
      }
      else if(paramInt == 2) {
          if("3".equals(this.hintOne)) {
              this.keypadButton7.setEnabled(true);
              this.keypadButton8.setEnabled(true);
              this.keypadButton9.setEnabled(true);
              this.keypadButton1.setEnabled(false);
              this.keypadButton2.setEnabled(false);
              this.keypadButton3.setEnabled(false);
              this.keypadButton4.setEnabled(false);
              this.keypadButton5.setEnabled(true);
              this.keypadButton6.setEnabled(true);
              this.keypadButton0.setEnabled(false);
          }
          else if("4".equals(this.hintOne)) {
              this.keypadButton0.setEnabled(true);
              this.keypadButton1.setEnabled(true);
              this.keypadButton2.setEnabled(true);
              this.keypadButton5.setEnabled(false);
              this.keypadButton6.setEnabled(false);
              this.keypadButton3.setEnabled(false);
              this.keypadButton4.setEnabled(false);
              this.keypadButton7.setEnabled(false);
              this.keypadButton8.setEnabled(false);
              this.keypadButton9.setEnabled(false);
          }
      }
      else if(paramInt == 3) {
          this.keypadButton0.setEnabled(true);
          this.keypadButton1.setEnabled(true);
          this.keypadButton2.setEnabled(true);
          this.keypadButton3.setEnabled(true);
          this.keypadButton4.setEnabled(true);
          this.keypadButton5.setEnabled(true);
          this.keypadButton6.setEnabled(true);
          this.keypadButton7.setEnabled(true);
          this.keypadButton8.setEnabled(true);
          this.keypadButton9.setEnabled(true);
      }
  }

  /**
   * @brief Returns the internal resource key for the specified meal button.
   */
  public final String getOptionLabelKey(int paramInt) {
      String optionLabelKey = "";
      String label = "";

      // The keys come from string resources and are what optionLabels maps to display text; an id
      // other than the five meal buttons returns the empty string.
      switch(paramInt) {
          case R.id.rd_yinshi1:
              optionLabelKey = this.activity.getResources().getString(R.string.l_breakfast_key);
              break;
          case R.id.rd_yinshi2:
              optionLabelKey = this.activity.getResources().getString(R.string.l_zaodian_key);
              break;
          case R.id.rd_yinshi3:
              optionLabelKey = this.activity.getResources().getString(R.string.luncn_key);
              break;
          case R.id.rd_yinshi4:
              optionLabelKey = this.activity.getResources().getString(R.string.l_wudian_key);
              break;
          case R.id.rd_yinshi5:
              optionLabelKey = this.activity.getResources().getString(R.string.l_dinner_key);
              break;
          default:
              optionLabelKey = label;
              break;
      }

      return optionLabelKey;
  }

  /**
   * Calls the base first, then restores the texts saved by setupViews; before any setupViews call
   * they are null, and TextView.setText(null) shows empty text.
   */
  @Override
  public final void refreshOnResume() {
      super.refreshOnResume();
      this.toiletEditText.setText(this.savedToiletText);
      this.fuyaoEditText.setText(this.savedFuyaoText);
      this.yichangEditText.setText(this.savedYichangText);
      this.teacherMsgEditText.setText(this.savedTeacherText);
      // The current class from TikidsApp must not be null, since its name is read immediately.
      this.currentClass = TikidsApp.getInstance().getCurrentClass();
      this.cornerTextViewTop.setText(currentClass.fdClassName);
      this.historyNameView.setText(currentClass.fdClassName);
      // The play icon takes the duration view's visibility, so it shows only while a recording's
      // duration is shown.
      this.radioMsgIcon.setVisibility(this.durationView.getVisibility());
  }

  /**
   * Drops everything tied to the previous class: the student maps, the reminder items and
   * selection (with the adapter notified), the form through resetForm, and the voice message. The
   * message area goes back to text entry, and voiceText and filePath are emptied.
   */
  @Override
  public final void onClassChanged() {
      this.remindedStudents.clear();
      this.studentRemindMap.clear();
      this.remindItems.clear();
      this.remindSelection.clear();
      this.remindAdapter.notifyDataSetChanged();
      resetForm();
      this.radioMsgIcon.setVisibility(8);
      this.voiceMsgButton.setVisibility(0);
      this.commonMsgButton.setVisibility(0);
      this.teacherMsgEditText.setVisibility(0);
      this.teacherMsgEditText.setText("");
      this.msgEditButton.setVisibility(8);
      this.holdToTalkButton.setVisibility(8);
      this.durationView.setVisibility(8);
      this.radioMsgIcon.setVisibility(8);
      this.radioMsgLayout.setVisibility(8);
      this.msgDeleteButton.setVisibility(8);
      this.voiceText = "";
      this.filePath = "";
  }

  /**
   * Closes the other popups, then builds the selection dialog only if none is open;
   * selectDialogOpen stays true until resetSelectDialogOpen runs, so repeated calls before then
   * only close popups.
   */
  public final void showSelectStudentDialog() {
      dismissPopups();
      if(this.selectDialogOpen == false) {
          this.selectDialogOpen = true;

          ClearStatusRunnable clearRunnable = new ClearStatusRunnable(this);
          // ClearStatusRunnable runs about 10 ms later on mainHandler.
          this.mainHandler.postDelayed(clearRunnable, 10L);
          this.selectDialog = new SelectStudentDialog(this, this.activity);

          // Hide the status bar while the full-screen dialog is shown
          this.selectDialog.getWindow().getDecorView().setSystemUiVisibility(4);

          // Initialize the views on the dialog
          this.selectDialog.setContentView(R.layout.moments_select_classes_and_student_dlg);
          this.dialogClassNameView    = (TextView)this.selectDialog.findViewById(R.id.iv_select_student_classname);
          this.dialogStudentCountView = (TextView)this.selectDialog.findViewById(R.id.iv_select_student_stucount);
          this.dialogClassNameView.setText(this.currentClass.fdClassName);
          // The count comes from a format string resource filled with the class's lStudentCount.
          this.dialogStudentCountView.setText(String.format(this.activity.getResources().getString(R.string.selectstu_stucount), Integer.valueOf(this.currentClass.lStudentCount)));
          TextView sendCountTextView = (TextView)this.selectDialog.findViewById(R.id.iv_select_student_sendcount);
          sendCountTextView.setText(this.activity.getResources().getString(R.string.selectstudent_bottom_sendcount));
          this.selectGroup    = (RadioGroup)this.selectDialog.findViewById(R.id.rg_stu);
          this.memberRadio  = (RadioButton)this.selectDialog.findViewById(R.id.btn_member);
          this.yiruxiaoRadio = (RadioButton)this.selectDialog.findViewById(R.id.btn_yiruxiao);
          // ClassTypeCheckListener is notified whenever the checked button in this group changes.
          this.selectGroup.setOnCheckedChangeListener(new ClassTypeCheckListener(this));

          // Initialize the buttons
          Button selectAllButton   = (Button)this.selectDialog.findViewById(R.id.btn_sell_all);
          selectAllButton.setOnClickListener(new SellAllClickListener(this));
          Button cancelAllButton   = (Button)this.selectDialog.findViewById(R.id.btn_cancel_sel);
          cancelAllButton.setOnClickListener(new CancelSelectClickListener(this));
          Button confirmSelectionButton = (Button)this.selectDialog.findViewById(R.id.btn_confirm);
          confirmSelectionButton.setOnClickListener(new ConfirmClickListener(this));
          Button cancelSelectionButton = (Button)this.selectDialog.findViewById(R.id.btn_cancel);
          cancelSelectionButton.setOnClickListener(new DismissSelectionClickListener(this));

          // Set up the student grid
          GridView studentGrid = (GridView)this.selectDialog.findViewById(R.id.gv_students);
          // A new adapter is made over the same studentItems list each time the dialog opens.
          this.studentGridAdapter = new StudentSelectAdapter2(this.studentItems);
          studentGrid.setAdapter(this.studentGridAdapter);
          studentGrid.setOnItemClickListener(new GridItemClickListener(this));
          studentGrid.setOnScrollListener(this.scrollListener);

          // Set the window size and position
          Window localWindow = this.selectDialog.getWindow();
          WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
          localLayoutParams.x = 0;
          // y ends up 80 with on-screen navigation buttons and 33 without; the first 80 is always
          // replaced.
          localLayoutParams.y = 80;
          if (NavigationBarUtils.isNavigationButtonsEnabled()) {
              localLayoutParams.y = 80;
          }
          else {
              localLayoutParams.y = 33;
          }
          // Known resolutions get fixed heights; otherwise heights from 501 to 600 px get 600 - y
          // and all others get heightPixels - y. Example: 1024x600 at xdpi 160 skips the 567 case
          // and gets 600 - y, which is 520 with navigation buttons or 567 without; 1920x1080 with
          // buttons gets 1000.
          localLayoutParams.width = screenMetrics.widthPixels;
	        if(screenMetrics.heightPixels == 1200 && screenMetrics.widthPixels == 1824) {
              localLayoutParams.height = 1145;
              // On 1824x1200 the dialog is made 1920 wide, wider than the reported screen width.
              localLayoutParams.width = 1920;
            }
            else if(screenMetrics.heightPixels == 1200 && screenMetrics.widthPixels == 1920) {
              localLayoutParams.height = 1145;
            }
            else if(screenMetrics.heightPixels == 1128 && screenMetrics.widthPixels == 1920) {
              localLayoutParams.height = 1073;
            }
            else if(screenMetrics.heightPixels == 720 && screenMetrics.widthPixels == 1024) {
              localLayoutParams.height = 677;
            }
            else if(screenMetrics.heightPixels == 600 && screenMetrics.widthPixels == 982) {
              localLayoutParams.height = 570;
            }
            else if(screenMetrics.heightPixels == 800 && screenMetrics.widthPixels == 1216) {
              localLayoutParams.height = 757;
            }
            else if(screenMetrics.heightPixels == 600 && screenMetrics.widthPixels == 1024 && screenMetrics.xdpi != 160.0) {
              localLayoutParams.height = 567;
            }
            else if(screenMetrics.heightPixels == 800 && screenMetrics.widthPixels == 1280) {
              localLayoutParams.height = 758;
            }
            else if(screenMetrics.heightPixels > 500 && screenMetrics.heightPixels <= 600) {
              localLayoutParams.height = 600 - localLayoutParams.y;
            }
            else if(screenMetrics.heightPixels == 736 && screenMetrics.widthPixels == 1280) {
		      localLayoutParams.height = 698;
	        }
            else {
      		    localLayoutParams.height = screenMetrics.heightPixels - localLayoutParams.y;
	    	}
            // alpha 1 keeps the window opaque; assigning flags replaces all of the window's flags
            // rather than adding one.
            localLayoutParams.alpha = 1.0F;
            localLayoutParams.flags = 2048;
            localWindow.setAttributes(localLayoutParams);
            this.selectDialog.show();
      }
  }

  
  /**
   * Stops the play icon's frame animation if it is running, then shows the voice message area with
   * the icon set to a still drawable.
   */
  public final void showRadioMsg() {
      if((this.radioMsgIcon.getBackground() instanceof AnimationDrawable) && (AnimationDrawable) this.radioMsgIcon.getBackground() != null && ((AnimationDrawable) this.radioMsgIcon.getBackground()).isRunning()) {
          ((AnimationDrawable) this.radioMsgIcon.getBackground()).stop();
      }
      this.radioMsgLayout.setVisibility(0);
      this.radioMsgIcon.setVisibility(0);
      this.radioMsgIcon.setBackgroundResource(R.drawable.radio_msg_play3);
  }

  // Required by interface OnTouchListener
  @Override
  public final boolean onTouch(View paramView, MotionEvent event) {
      // inputStep is set on every event from the three fields, but the digit buttons change only
      // on ACTION_DOWN (0). Returning false lets the EditText's own touch handling run as well.
      switch(paramView.getId()) {
          case R.id.ed1:
          {
              this.inputStep = 1;
              if(event.getAction() == 0) updateKeypad(this.inputStep);
              break;
          }
          case R.id.ed2:
          {
              this.inputStep = 2;
              if(event.getAction() == 0) updateKeypad(this.inputStep);
              break;
          }
          case R.id.ed3:
          {
              this.inputStep = 3;
              if(event.getAction() == 0) updateKeypad(this.inputStep);
              break;
          }
          default: break;
      }
      return false;
  }

}
