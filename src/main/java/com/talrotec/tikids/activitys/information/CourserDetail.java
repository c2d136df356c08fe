/*
 * Shows one day's timetable as six morning and six afternoon slots, each slot pairing a time view
 * with an event view. Users set slot times through a wheel dialog, pick events from a grid popup,
 * and send the timetable to the current class for a chosen date. ensureUI builds the twelve slot
 * binders and registers courseReceiver for the "dates" and "kechengbiaolist" broadcasts.
 * showCourseAt fills the time views from a CoursBean's "&"-separated records. On each long press,
 * saveAmContent and savePmContent read the slots back into currentCourse, so currentCourse must be
 * set before any long press.
 */
package com.talrotec.tikids.activitys.information;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.activity.AbstractActivity;
import com.framework.dialog.CustDialog;
import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.Syllabus;
import com.talrotec.tikids.bean.information.CoursBean;
import com.talrotec.tikids.bean.information.CoursItemBean;
import com.talrotec.tikids.utils.ScreenUtils;
import com.talrotec.tikids.whell.ListWheelAdapter;
import com.talrotec.tikids.whell.NumericWheelAdapter;
import com.talrotec.tikids.whell.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the send and next-day buttons, and onClick also handles the
 * twelve slot time and event ids. onLongClick casts its view to TextView, so only text views may
 * be registered for long presses.
 */
public class CourserDetail extends AbstractActivity implements Button.OnClickListener, View.OnLongClickListener{
	View rootView;
    Button sendButton,nextDayButton,addSyllabusButton,cancelButton;
    /**
     * nextDayIndex picks the "next" extra of the nextday broadcast. The three selected*Index
     * fields hold the send dialog's wheel positions as read when that dialog opens.
     */
    int nextDayIndex,selectedYearIndex,selectedMonthIndex,selectedDayIndex;
    String dateText,timeText,currentClassName;
    EditText syllabusNameEdit;
    private TextView morningTime1,morningTime2,morningTime3,morningTime4,morningTime5,morningTime6;
    private TextView afternoonTime1,afternoonTime2,afternoonTime3,afternoonTime4,afternoonTime5,afternoonTime6;
    private TextView morningEvent1,morningEvent2,morningEvent3,morningEvent4,morningEvent5,morningEvent6;
    private TextView  afternoonEvent1,afternoonEvent2,afternoonEvent3,afternoonEvent4,afternoonEvent5,
    afternoonEvent6;
    private TextView morningLabel,afternoonLabel;
    /**
     * Result of the last loadData query, which selects only syllabus rows whose isSelect column
     * equals "1".
     */
    List syllabusList;
    private final String amKey = "am",  pmKey="pm";
    /**
     * The two slot lists each hold six CourseTimeRemarkBinder objects in on-screen order, and the
     * save methods index them 0 to 5. dayOptions and monthOptions are the string items for the
     * send dialog's day and month wheels.
     */
    ArrayList morningSlots = new ArrayList(),afternoonSlots = new ArrayList(),dayOptions =new ArrayList(),
    monthOptions= new ArrayList();
    BaseAdapter eventAdapter;
    PopupWindow longPressPopupWindow,syllabusPopupWindow,eventPopupWindow,timePopupWindow;
    View longPressView,eventPopupView,dialogView,tempView;
    Dialog syllabusDialog,timeDialog;
    String amText="",pmText="";
    String dayLabel,weekLabel;
    int startHour=0,startMinute=0,endHour=0,endMinute=0;
    int selectedTimeIndex=0;
    /**
     * Set in onClick just before showTimePicker, which reads it to choose the wheel adapter
     * bounds.
     */
    int timeRangeType; //0 am, 1 pm
    int pendingIndex =0;
    /**
     * Guard flag: showTimePicker builds a dialog only while this is 0 and sets it to 1 as soon as
     * it starts.
     */
    int timeDialogShowing=0;
    List pendingCourses=new ArrayList();
    /**
     * displayedCourses is indexed by showCourseAt's position argument, and courseBeans is walked
     * by buildCourseSummary. Both must be assigned before those methods run, because each is
     * dereferenced without a null check.
     */
    ArrayList displayedCourses,courseBeans;
    /**
     * Holds the selected syllabi followed by one empty Syllabus that loadData appends as the last
     * entry.
     */
    List syllabusOptions=new ArrayList();
    /**
     * Receives the packed amcontent and pmcontent strings from saveAmContent and savePmContent. It
     * is dereferenced there without a null check.
     */
    CoursBean currentCourse;
	
    /**
     * The four view lists run in parallel by index, from slot 1 at index 0 to slot 6 at index 5.
     * clearTexts and showCourseAt rely on matching positions between each time list and its event
     * list.
     */
    List morningTimeViews=new ArrayList();
    List afternoonTimeViews=new ArrayList();
    List morningEventViews=new ArrayList();
    List afternoonEventViews=new ArrayList();
    /**
     * Maps syllabus name to Syllabus for the selected rows. Because HashMap.put replaces, a
     * duplicate name keeps the later row from the query.
     */
    Map syllabusByName=new HashMap();
    private HashMap cacheMap= new HashMap();

	/**
	 * Builds the screen once: inflates the layout, hides the title, goes fullscreen, and registers
	 * the receiver. It then collects the slot views into lists and binders and wires the two
	 * buttons. It inflates from getParent().getParent(), so the activity must sit two levels below
	 * a host activity.
	 */
	@Override
	public void ensureUI(Bundle arg0) {
		LayoutInflater inflater=LayoutInflater.from(getParent().getParent());
		rootView=inflater.inflate(R.layout.coursedetail, null);
		// requestWindowFeature must run before setContentView; calling it after content is set
		// makes the platform throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setSystemUiVisibility does not exist below API 11, so the call is guarded by the
		// platform version.
		if (Build.VERSION.SDK_INT >= 11) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		setContentView(rootView);
		//注册广播
		IntentFilter intentFilter1=new IntentFilter();
        intentFilter1.addAction("dates");
        // One receiver instance serves both actions through two filters. onDestroy unregisters it
        // once, which removes every filter it was registered with.
        this.registerReceiver(courseReceiver, intentFilter1);
        IntentFilter intentFilter2=new IntentFilter();
        intentFilter2.addAction("kechengbiaolist");
        this.registerReceiver(courseReceiver, intentFilter2);

        //上午对应的各个时间
        morningTime1 = (TextView) findViewById(R.id.mon1time);
        morningTime2 = (TextView) findViewById(R.id.mon2time);
        morningTime3 = (TextView) findViewById(R.id.mon3time);
        morningTime4 = (TextView) findViewById(R.id.mon4time);
        morningTime5 = (TextView) findViewById(R.id.mon5time);
        morningTime6 = (TextView) findViewById(R.id.mon6time);
        morningTimeViews.add(morningTime1);
        morningTimeViews.add(morningTime2);
        morningTimeViews.add(morningTime3);
        morningTimeViews.add(morningTime4);
        morningTimeViews.add(morningTime5);
        morningTimeViews.add(morningTime6);
        //上午时间所对应的事件
        morningEvent1 = (TextView) findViewById(R.id.mon1event);
        morningEvent2 = (TextView) findViewById(R.id.mon2event);
        morningEvent3 = (TextView) findViewById(R.id.mon3event);
        morningEvent4 = (TextView) findViewById(R.id.mon4event);
        morningEvent5 = (TextView) findViewById(R.id.mon5event);
        morningEvent6 = (TextView) findViewById(R.id.mon6event);
        morningEventViews.add(morningEvent1);
        morningEventViews.add(morningEvent2);
        morningEventViews.add(morningEvent3);
        morningEventViews.add(morningEvent4);
        morningEventViews.add(morningEvent5);
        morningEventViews.add(morningEvent6);
        //下午时间所对应的各个时间
        afternoonTime1 = (TextView) findViewById(R.id.after1time);
        afternoonTime2 = (TextView) findViewById(R.id.after2time);
        afternoonTime3 = (TextView) findViewById(R.id.after3time);
        afternoonTime4 = (TextView) findViewById(R.id.after4time);
        afternoonTime5 = (TextView) findViewById(R.id.after5time);
        afternoonTime6 = (TextView) findViewById(R.id.after6time);
        afternoonTimeViews.add(afternoonTime1);
        afternoonTimeViews.add(afternoonTime2);
        afternoonTimeViews.add(afternoonTime3);
        afternoonTimeViews.add(afternoonTime4);
        afternoonTimeViews.add(afternoonTime5);
        afternoonTimeViews.add(afternoonTime6);
        //下午时间所对应的事件
        afternoonEvent1 = (TextView) findViewById(R.id.after1event);
        afternoonEvent2 = (TextView) findViewById(R.id.after2event);
        afternoonEvent3 = (TextView) findViewById(R.id.after3event);
        afternoonEvent4 = (TextView) findViewById(R.id.after4event);
        afternoonEvent5 = (TextView) findViewById(R.id.after5event);
        afternoonEvent6 = (TextView) findViewById(R.id.after6event);

        afternoonEventViews.add(afternoonEvent1);
        afternoonEventViews.add(afternoonEvent2);
        afternoonEventViews.add(afternoonEvent3);
        afternoonEventViews.add(afternoonEvent4);
        afternoonEventViews.add(afternoonEvent5);
        afternoonEventViews.add(afternoonEvent6);
        //上午与下午文本标签
        morningLabel = (TextView) findViewById(R.id.shangwu);
        afternoonLabel = (TextView) findViewById(R.id.xiawu);
        //存放相对应的时间、默认值
        morningSlots.clear();
        afternoonSlots.clear();
        // Each binder ties one time view to the event view beside it. The order of the add calls
        // fixes the index each slot has in morningSlots and afternoonSlots.
        CourseTimeRemarkBinder slot1 = new CourseTimeRemarkBinder(this, morningTime1,
                morningEvent1);
        morningSlots.add(slot1);

        CourseTimeRemarkBinder slot2 = new CourseTimeRemarkBinder(this, morningTime2,
                morningEvent2);
        morningSlots.add(slot2);

        CourseTimeRemarkBinder slot3 = new CourseTimeRemarkBinder(this, morningTime3,
                morningEvent3);
        morningSlots.add(slot3);

        CourseTimeRemarkBinder slot4 = new CourseTimeRemarkBinder(this, morningTime4,
                morningEvent4);
        morningSlots.add(slot4);

        CourseTimeRemarkBinder slot5 = new CourseTimeRemarkBinder(this, morningTime5,
                morningEvent5);
        morningSlots.add(slot5);

        CourseTimeRemarkBinder slot6 = new CourseTimeRemarkBinder(this, morningTime6,
                morningEvent6);
        morningSlots.add(slot6);

        CourseTimeRemarkBinder slot7 = new CourseTimeRemarkBinder(this, afternoonTime1,
                afternoonEvent1);
        afternoonSlots.add(slot7);

        CourseTimeRemarkBinder slot8 = new CourseTimeRemarkBinder(this, afternoonTime2,
                afternoonEvent2);
        afternoonSlots.add(slot8);

        CourseTimeRemarkBinder slot9 = new CourseTimeRemarkBinder(this, afternoonTime3,
                afternoonEvent3);
        afternoonSlots.add(slot9);

        CourseTimeRemarkBinder slot10 = new CourseTimeRemarkBinder(this, afternoonTime4,
                afternoonEvent4);
        afternoonSlots.add(slot10);

        CourseTimeRemarkBinder slot11 = new CourseTimeRemarkBinder(this, afternoonTime5,
                afternoonEvent5);
        afternoonSlots.add(slot11);

        CourseTimeRemarkBinder slot12 = new CourseTimeRemarkBinder(this, afternoonTime6,
                afternoonEvent6);
        afternoonSlots.add(slot12);
        // Fixed day strings offered by the send dialog's day wheel through a ListWheelAdapter.
        dayOptions.add("2");
        dayOptions.add("9");
        dayOptions.add("16");
        dayOptions.add("23");
        dayOptions.add("30");
        // Month strings "1" to "12"; wheel index i shows month i+1.
        monthOptions.add("1");
        monthOptions.add("2");
        monthOptions.add("3");
        monthOptions.add("4");
        monthOptions.add("5");
        monthOptions.add("6");
        monthOptions.add("7");
        monthOptions.add("8");
        monthOptions.add("9");
        monthOptions.add("10");
        monthOptions.add("11");
        monthOptions.add("12");
        //发送到各个班级的按钮
        sendButton = (Button) findViewById(R.id.fasong);
        //下一天课程表按钮
        nextDayButton = (Button) findViewById(R.id.nextday);
        // Only these two buttons get this activity as click listener in ensureUI.
        sendButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);
    }

    /**
     * Opens the syllabus name dialog. A non-null argument prefills the name field, and null leaves
     * it empty. SyllabusSaveListener receives the same argument, while Enter on the keyboard is
     * handled separately by KeyboardSubmitListener.
     */
    final void showSyllabusEditor(Syllabus existingSyllabus) {
        // 如果不为空,则是修改,为null,则是添加
        syllabusDialog = new CustDialog(getParent().getParent(),
                R.style.FullHeightDialog);
        syllabusDialog.setContentView(R.layout.setting_addkebiao_dialog);
        syllabusDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = syllabusDialog.getWindow();
        View decorView = syllabusDialog.getWindow().getDecorView();
        // The touch listener sits on the dialog's whole decor view, so touches anywhere in the
        // dialog window reach it.
        decorView.setOnTouchListener(new HideKeyboardOnTouch(this));

        syllabusNameEdit = (EditText) syllabusDialog
                .findViewById(R.id.ed_setting_addkebiao);

        // 如果是修改课程表
        if (existingSyllabus != null) {
            syllabusNameEdit.setText(existingSyllabus.syllabusName);
        }

        addSyllabusButton = (Button) syllabusDialog
                .findViewById(R.id.bt_setting_tjkb);
        syllabusNameEdit.setOnEditorActionListener(new KeyboardSubmitListener(
                this));
        addSyllabusButton.setOnClickListener(new SyllabusSaveListener(this,
                existingSyllabus));

        cancelButton = (Button) syllabusDialog
                .findViewById(R.id.bt_setting_no);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        // 调整对话框显示位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The attributes object is read before show and written back with setAttributes after
        // show. The position and size set below therefore apply to the window that is already
        // showing.
        syllabusDialog.show();
        // x and y are pixel offsets from the position the window's gravity gives; width and height
        // are fixed pixel sizes.
        lp.x = 300; // 新位置X坐标
        lp.y = 100; // 新位置Y坐标
        lp.width = 1040; // 宽度
        lp.height = 600; // 高度
        lp.alpha = 2.0f; // 透明度
        dialogWindow.setAttributes(lp);

    }

    // 先关闭课程表弹窗，否则关闭事件弹窗
    static void refreshCourseView(CourserDetail detail) {
        // Only one popup is closed per call. If both are open, the syllabus popup goes first and
        // the event popup stays until the next call. Setting the field to null makes that next
        // call move on to the event popup.
        if (detail.syllabusPopupWindow != null) {
            detail.syllabusPopupWindow.dismiss();
            detail.syllabusPopupWindow = null;
        } else if (detail.eventPopupWindow != null) {
            detail.eventPopupWindow.dismiss();
            detail.eventPopupWindow = null;
        }
    }

    /**
     * Dispatches on view id. Time views open the time picker with their half of the day, and event
     * views open the event grid popup. "fasong" prepares courseBeans and asks for a send date,
     * while "nextday" broadcasts which day to show next.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            //上午时间
            case R.id.mon1time:
            case R.id.mon2time:
            case R.id.mon3time:
            case R.id.mon4time:
            case R.id.mon5time:
            case R.id.mon6time:
            	timeRangeType=0;;
                showTimePicker((TextView)v);
            break;
            //上午事件
            case R.id.mon1event:
            case R.id.mon2event:
            case R.id.mon3event:
            case R.id.mon4event:
            case R.id.mon5event:
            case R.id.mon6event:
            	
            	
            //下午事件
            case R.id.after1event:
            case R.id.after2event:
            case R.id.after3event:
            case R.id.after4event:
            case R.id.after5event:
            case R.id.after6event:
            	
            	// The morning event cases have no statements, so they fall through into this
            	// afternoon branch and all twelve event views share it. loadData runs first so
            	// syllabusOptions and syllabusByName are current before the grid adapter for the
            	// tapped view tv is built.
            	loadData(null);
            	final TextView tv =(TextView)v;
            	LayoutInflater inflater1=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            	eventPopupView = inflater1.inflate(R.layout.popwindow, null);
            	RelativeLayout cases=(RelativeLayout)eventPopupView.findViewById(R.id.caselayout);
            	GridView listView =(GridView)eventPopupView.findViewById(R.id.list);
            	Button cancle=(Button)eventPopupView.findViewById(R.id.btn_datetime_cancel_pop);
            	cancle.setOnClickListener(new RefreshClickListener(this));
            	
            	eventPopupWindow =new PopupWindow(eventPopupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            	// A background drawable is set so that setOutsideTouchable can close the popup on
            	// a touch outside it, which older platform versions need.
            	eventPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            	eventPopupWindow.setOutsideTouchable(true);
            	
            	eventAdapter = new  CourseGridAdapter(this,tv);
            	listView.setAdapter(eventAdapter);
            	Animation rotation = AnimationUtils.loadAnimation(this, R.anim.popup_enter);
                rotation.setDuration(200);
                cases.startAnimation(rotation);
                eventPopupWindow.setAnimationStyle(0);
                // Centred on rootView's window, then shifted by 100 px right and 85 px down.
                eventPopupWindow.showAtLocation(rootView,Gravity.CENTER,100,85);
            	
            	break;
            
            //下面时间
            case R.id.after1time:
            case R.id.after2time:
            case R.id.after3time:
            case R.id.after4time:
            case R.id.after5time:
            case R.id.after6time:
            	timeRangeType=1;
            	showTimePicker((TextView)v);
                break;

            // buildCourseSummary runs first so every courseBeans entry has non-blank am and pm
            // content before the send dialog opens. With no current class from DataCache, a toast
            // shows the prompt_selectedclass text instead.
            case R.id.fasong:
            	
            	buildCourseSummary();
            	DataCache dateCache=DataCache.getInstance();
            	Classes parcelableExtra = dateCache.mainActivityInstance.getCurrentClass();
                if(parcelableExtra !=null){
                	showSendDialog(parcelableExtra);
                }else{
                	String string = getResources().getString(R.string.prompt_selectedclass);
                	CustomToast customToast=new CustomToast(getParent());
                	customToast.show(string);
                }
            	
                
                
                break;
            case R.id.nextday:
                Intent intent3=new Intent();
                intent3.setAction("nextday");
                // Maps nextDayIndex n from 1 to 4 to the extra "n+1", so 3 sends "4". For any
                // other value the broadcast is still sent, but with no "next" extra.
                if(1==nextDayIndex){
                	intent3.putExtra("next","2");
                }else if(2==nextDayIndex){
                	intent3.putExtra("next","3");
                }else if(3==nextDayIndex){
                	intent3.putExtra("next","4");
                }else if(4==nextDayIndex){
                	intent3.putExtra("next","5");
                }
                this.sendBroadcast(intent3);
                break;
        }
    }
    
    

   @Override
   protected void onResume(){
	   super.onResume();
	    
   }

   @Override
   protected void onDestroy(){
	   // the course receiver registered in ensureUI goes with the screen
	   unregisterReceiver(courseReceiver);
	   super.onDestroy();
   }
    
  
   @Override
   public void refreshUI() {
   	
   }
    
    
    @Override
	public void fillData() {
		
	}

	@Override
	public void loadData(Intent arg0) {
    	// The isSelect value is passed as a bound parameter through the "?" placeholder.
    	String conditions=" isSelect = ? ";
        String [] parameters={"1"};
    	Syllabus syllabus =new Syllabus();
        syllabusList= syllabus.queryAll(CacheManager.getInstance().getWritableDatabase(), conditions, parameters);
        
        syllabusOptions.clear();
        syllabusOptions.addAll(syllabusList);
        // An empty Syllabus is appended after the queried rows, and count excludes it. With 3
        // selected rows, syllabusOptions holds 4 entries and the loop maps indexes 0 to 2, so the
        // empty entry never enters syllabusByName.
        Syllabus tag = new Syllabus();
        syllabusOptions.add(tag);
        int count = syllabusOptions.size() - 1;
        // 缓存数据
        syllabusByName.clear();
        for (int i = 0; i < count; i++) {
            Syllabus item = (Syllabus) syllabusOptions.get(i);
            syllabusByName.put(item.syllabusName, item);
        }
		
	}

	@Override
	public void refreshUI(Object arg0) {
		
	}

	/**
	 * Packs the morning slots into currentCourse.amcontent. Slots with a non-blank start time come
	 * first, sorted by CourseTimeComparator. Blank-time slots follow in their screen order: if
	 * slots 2 and 5 are blank, they end up last as 2 then 5.
	 */
	final void saveAmContent() {
	    ArrayList polishedBeans = new ArrayList();
	    ArrayList altanta = new ArrayList();
	    ArrayList tasks = new ArrayList();
	    // The bound of 6 matches the six binders ensureUI adds. A shorter morningSlots list would
	    // make get(i) throw IndexOutOfBoundsException.
	    for (int i = 0; i < 6; i++) {
	        CoursItemBean slot = new CoursItemBean();
	        CourseTimeRemarkBinder item = (CourseTimeRemarkBinder) morningSlots
                    .get(i);
	        item.fillBean(slot);
	        // The blank test reads the binder's startTime view directly, not the bean it just
	        // filled.
	        if (StringUtils.isNotBlank(item.startTime.getText()
                    .toString())) {
                altanta.add(slot);
            } else {
                tasks.add(slot);
            }
        }
	    // Collections.sort is stable, so slots whose times the comparator rates equal keep their
	    // screen order.
	    Collections.sort(altanta, new CourseTimeComparator(this));
        polishedBeans.addAll(altanta);
        polishedBeans.addAll(tasks);
        currentCourse.amcontent = currentCourse.packString(polishedBeans);
	}
	
	/**
	 * Shows a small action popup near a non-blank text view: the "删除" action goes to
	 * ClearDialogListener, and a "详细" action to CourseDetailPopupListener is added for longer
	 * text. Both halves of the timetable are then saved into currentCourse whether or not a popup
	 * appeared.
	 */
	@Override
    public boolean onLongClick(View view) {
        int[] location = new int[2];    
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        longPressView = inflater.inflate(R.layout.course_bianji_shanchu, null);
        LinearLayout layout = (LinearLayout) longPressView
                .findViewById(R.id.cousre_bianji);
       
        TextView editText = (TextView) longPressView
                .findViewById(R.id.bianji);
        editText.setText("删除");

        TextView deleteText = (TextView) longPressView
                .findViewById(R.id.shanchu);

        // Blank text shows no popup. Under 12 characters, the "详细" view is hidden, so 11
        // characters gives one action and 12 gives two.
        if (StringUtils.isNotBlank(((TextView)view ).getText().toString())) {
        	
        	//如果字(内容）小于12个并且非空的时候，没有详细，如果内容字数大于12，出现详细,
            if (((TextView)view ).getText().length() < 12 && StringUtils.isNotBlank(((TextView)view ).getText().toString())) {
                deleteText.setVisibility(View.GONE);
                longPressPopupWindow = new PopupWindow(longPressView, 70,50);
            } else {
                deleteText.setVisibility(View.VISIBLE);
                deleteText.setText("详细");
                deleteText.setOnClickListener( new CourseDetailPopupListener(this,view));
            }
            longPressPopupWindow = new PopupWindow(longPressView,180, 50);

            editText.setOnClickListener(new ClearDialogListener(this,view));

        	longPressPopupWindow.setOutsideTouchable(true);
            // getLocationInWindow gives window coordinates, matching showAtLocation with LEFT|TOP.
            // The popup opens 1 px right of and 30 px below the view's top-left corner.
            view.getLocationInWindow(location);
            int viewLocationx=location[0];
            int viewLocationy=location[1];
            int Viewwidth=view.getWidth();
            int viewheight=view.getHeight();
            
            int[] mLoc = new int[2];
            View mView=(View)view.getParent();
            mView.getLocationOnScreen(mLoc);	        
            int myWidth = view.getWidth();
            int myHeight = view.getHeight();
            longPressPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.tankuangtan));
            Animation rotation = AnimationUtils.loadAnimation(this, R.anim.popup_enter);
            rotation.setDuration(200);
            layout.startAnimation(rotation);
            longPressPopupWindow.setAnimationStyle(0);
            longPressPopupWindow.showAtLocation(rootView,Gravity.LEFT|Gravity.TOP,viewLocationx+1,viewLocationy+30);
        }

        // Runs for every long press, including on blank views, so currentCourse must be set before
        // any slot can be long-pressed.
        saveAmContent();
        savePmContent();
        // Returning true marks the long press as consumed, so the platform does not also deliver a
        // click to onClick for the same press.
        return true;
    }
	
	
    /**
     * A field initializer runs at construction, before ensureUI, so the receiver exists when it is
     * registered there.
     */
    private BroadcastReceiver courseReceiver = new CourseReceiver(this);

   
    /**
     * Same packing as saveAmContent, but it reads afternoonSlots, sorts with
     * CourseItemTimeComparator, and writes currentCourse.pmcontent.
     */
    final void savePmContent() {

        ArrayList polishedBeans = new ArrayList();
        ArrayList altanta = new ArrayList();
        ArrayList tasks = new ArrayList();
        for (int i = 0; i < 6; i++) {
            CoursItemBean slot = new CoursItemBean();
            CourseTimeRemarkBinder item = (CourseTimeRemarkBinder) afternoonSlots
                    .get(i);
            item.fillBean(slot);
            if (StringUtils.isNotBlank(item.startTime.getText()
                    .toString())) {
                altanta.add(slot);
            } else {
                tasks.add(slot);
            }
        }
        // Stable sort: afternoon slots with equal times keep their screen order, and blank-time
        // slots are appended after the sorted ones.
        Collections.sort(altanta, new CourseItemTimeComparator(this));
        polishedBeans.addAll(altanta);
        polishedBeans.addAll(tasks);
        currentCourse.pmcontent = currentCourse.packString(polishedBeans);
    }
    
    /**
     * Replaces a blank amcontent or pmcontent on each courseBeans entry with the msg_no_default
     * string. It changes the beans in place, so later readers of courseBeans see the default text.
     */
    private String buildCourseSummary() {
        int count, i;
        CoursBean entry;
        StringBuilder sb = new StringBuilder();
        // courseBeans must be non-null here; an empty list runs no iterations.
        count = courseBeans.size();
        for (i = 0; i < count; i++) {
            entry = (CoursBean) courseBeans.get(i);

            if (StringUtils.isBlank(entry.amcontent)) {
                entry.amcontent = getResources().getString(
                        R.string.msg_no_default);
            }
            if (StringUtils.isBlank(entry.pmcontent)) {
                entry.pmcontent = getResources().getString(
                        R.string.msg_no_default);
            }

        }
        // Drops one trailing character only when the builder is non-empty; a length of 0 stays 0.
        int length = sb.length();
        if (length > 0) {
            length = length - 1;
        }
        sb.setLength(length);

        return sb.toString();
    }
    
    //本地课程表
    public final void showCourseAt(int position) {
        // Shows displayedCourses[position]. The literal "暂无" in either half marks it empty, giving
        // four cases: neither half, morning only, afternoon only, or both halves filled. A half
        // that is filled has its views cleared first, then gets the first "@" field of each "&"
        // record in its time views.
        DataCache dateCache=DataCache.getInstance();
    	Classes parcelableExtra = dateCache.mainActivityInstance.getCurrentClass();
        // 刷新课程表
        CoursBean bean = (CoursBean) displayedCourses.get(position);
        String amcontent = bean.amcontent;
        String pmcontent = bean.pmcontent;
        // "暂无".equals(...) is written with the literal first, so a null content compares as not
        // equal instead of throwing at this point.
        if("暂无".equals(amcontent)&&"暂无".equals(pmcontent)){
        	morningTime1.setText("");
            morningTime2.setText("");
            morningTime3.setText("");
            morningTime4.setText("");
            morningTime5.setText("");
            morningTime6.setText("");
            morningEvent1.setText("");
            morningEvent2.setText("");
            morningEvent3.setText("");
            morningEvent4.setText("");
            morningEvent5.setText("");
            morningEvent6.setText("");
            afternoonTime1.setText("");
            afternoonTime2.setText("");
            afternoonTime3.setText("");
            afternoonTime4.setText("");
            afternoonTime5.setText("");
            afternoonTime6.setText("");
            afternoonEvent1.setText("");
            afternoonEvent2.setText("");
            afternoonEvent3.setText("");
            afternoonEvent4.setText("");
            afternoonEvent5.setText("");
            afternoonEvent6.setText("");
           
        }else if(!"暂无".equals(amcontent)&&"暂无".equals(pmcontent)){
        	afternoonTime1.setText("");
            afternoonTime2.setText("");
            afternoonTime3.setText("");
            afternoonTime4.setText("");
            afternoonTime5.setText("");
            afternoonTime6.setText("");
            afternoonEvent1.setText("");
            afternoonEvent2.setText("");
            afternoonEvent3.setText("");
            afternoonEvent4.setText("");
            afternoonEvent5.setText("");
            afternoonEvent6.setText("");
            clearTexts(morningTimeViews, morningEventViews);
            String[] ams = amcontent.split("&");
            // Stops at the shorter of the record count and six views. Records beyond the sixth are
            // ignored, and with fewer records the remaining slots stay blank from clearTexts.
            for (int i = 0; i < ams.length && i < morningTimeViews.size(); i++) {
                // Only the part before the first "@" is shown. For example, "a@b&c@d" puts "a" in
                // slot 1 and "c" in slot 2, and a record with no "@" is shown whole. String.split
                // drops trailing empty strings, so "a@b&" yields a single record.
                String[] times = ams[i].split("@");
                TextView tiem=(TextView)morningTimeViews.get(i);
                tiem .setText(times[0]);
            }
        }else if("暂无".equals(amcontent)&&!"暂无".equals(pmcontent)){
            morningTime1.setText("");
            morningTime2.setText("");
            morningTime3.setText("");
            morningTime4.setText("");
            morningTime5.setText("");
            morningTime6.setText("");
            morningEvent1.setText("");
            morningEvent2.setText("");
            morningEvent3.setText("");
            morningEvent4.setText("");
            morningEvent5.setText("");
            morningEvent6.setText("");
            clearTexts(afternoonTimeViews, afternoonEventViews);
            String[] pms = pmcontent.split("&");
            for (int i = 0; i < pms.length && i < afternoonTimeViews.size(); i++) {
                String[] times = pms[i].split("@");
                TextView tiem=(TextView)afternoonTimeViews.get(i);
                tiem .setText(times[0]);
            }

        }else {
        	
        	// Both halves are filled here, each from its own records.
        	String[] ams = amcontent.split("&");
            String[] pms = pmcontent.split("&");
            clearTexts(morningTimeViews, morningEventViews);
            clearTexts(afternoonTimeViews, afternoonEventViews);
            for (int i = 0; i < ams.length && i < morningTimeViews.size(); i++) {
                String[] times = ams[i].split("@");
                TextView tiem=(TextView)morningTimeViews.get(i);
                tiem .setText(times[0]);
            }
            for (int i = 0; i < pms.length && i < afternoonTimeViews.size(); i++) {
                String[] minutes = pms[i].split("@");
                TextView minut=(TextView)afternoonTimeViews.get(i);
                minut.setText(minutes[0]);
            }
        }
    }

    /** Blanks a half-day's time and event views before its records are shown. */
    private static void clearTexts(List timeViews, List eventViews) {
        // Loops over timeViews' size and indexes eventViews by the same i, so eventViews must be
        // at least as long.
        for (int i = 0; i < timeViews.size(); i++) {
            ((TextView)timeViews.get(i)).setText("");
            ((TextView)eventViews.get(i)).setText("");
        }
    }
    //设置课程表的时间 
    
    private void showTimePicker(final TextView tv) {
        // A second tap while this flag is 1 does nothing, which keeps one time dialog at a time.
        if (timeDialogShowing == 0) {
            timeDialogShowing = 1;

            timeDialog = new CustDialog(getParent().getParent(), android.R.style.Theme_Translucent_NoTitleBar);
            timeDialog.setContentView(R.layout.dialog_time_layout);
            timeDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = timeDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.alpha = 0.97f; // 透明度
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
            dialogWindow.setAttributes(lp);
            WheelView month = (WheelView) timeDialog.findViewById(R.id.month);
            // The wheel found by R.id.month gets adapter bounds (5, 12) for morning and (12, 22)
            // for afternoon. A timeRangeType other than 0 or 1 leaves that wheel and the hours
            // wheel with no adapter set here.
            if(timeRangeType==0){
            	NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(5, 12);
            	month.setAdapter(numericWheelAdapter);
                month.setCyclic(true);
            }else if(timeRangeType==1){
            	NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(12, 22);
            	month.setAdapter(numericWheelAdapter);
                month.setCyclic(true);
            }   
            WheelView day = (WheelView) timeDialog.findViewById(R.id.day);
            // Single-argument adapters are used for the day and mins wheels, (0) and (5)
            // respectively.
            NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(0);
            day.setAdapter(numericWheelAdapter2);
            day.setCyclic(true);
            
            WheelView hours = (WheelView) timeDialog.findViewById(R.id.hour);
            if(timeRangeType==0){
            	NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(5, 14);
            	hours.setAdapter(numericWheelAdapter);
                hours.setCyclic(true);
            }else if(timeRangeType==1){
            	NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(12, 22);
            	hours.setAdapter(numericWheelAdapter);
                hours.setCyclic(true);
            }            
            // Changing listeners chain the wheels: the month wheel notifies a listener holding
            // hours, hours notifies one holding day and mins, and day notifies one holding mins.
            // What each change does is defined in those listener classes.
            month.addChangingListener(new TimeWheelListener(this,hours));
            WheelView mins = (WheelView) timeDialog.findViewById(R.id.mins);
            NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(5);
            mins.setAdapter(numericWheelAdapter3);
            mins.setCyclic(true);
            hours.addChangingListener(new HourMinuteWheelListener(this,day,mins));
            day.addChangingListener(new MinuteRangeWheelListener(this,mins));

            int textSize;
            // Text size is 24 only when the screen height is exactly 752, and 20 for every other
            // height.
            if (ScreenUtils.getScreenHeight(this)==752)
                textSize = 24;
            else
                textSize = 20;
           
            day.textSize = textSize;
            hours.textSize = textSize;
            mins.textSize = textSize;
            month.textSize = textSize;

            Button sure = (Button) timeDialog
                    .findViewById(R.id.btn_datetime_sure);
            Button cancel = (Button) timeDialog
                    .findViewById(R.id.btn_datetime_cancel);
            // The confirm listener gets all four wheels plus tv, the time view that was tapped, so
            // the chosen time can go back to that slot.
            sure.setOnClickListener(new TimePickConfirmListener(this,mins, hours, month, day,tv));
            cancel.setOnClickListener(new TimePickCancelListener(this));
            timeDialog.show();
        }
    }
	

    /**
     * Opens the send-date dialog for the given class. The year wheel spans the current year and
     * the next, the month wheel shows monthOptions, and the day wheel shows dayOptions. Confirming
     * passes the wheels, the dialog and the class to ConfirmDateClickListener.
     */
    public final void showSendDialog(final Classes parcelableExtra) {
        Dialog dateDialog = new CustDialog(getParent().getParent(), android.R.style.Theme_Translucent_NoTitleBar);
        dateDialog.setContentView(R.layout.dialog_time_layout_queding);
        dateDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dateDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.97f; // 透明度
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        dialogWindow.setAttributes(lp);
        
    	Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        WheelView yearWheel = (WheelView) dateDialog.findViewById(R.id.year);
        // Bounds are the current year Y and Y+1, and setCyclic(false) stops the wheel wrapping
        // from Y+1 back to Y.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(year, year+1);
        yearWheel.setAdapter(numericWheelAdapter1);
        yearWheel.setCyclic(false);
        // The selected indexes are read right after the adapters are set, before the user moves
        // any wheel, so they hold the opening positions.
        selectedYearIndex = yearWheel.getCurrentItem();
        yearWheel.setLabel("年");

        WheelView month = (WheelView) dateDialog.findViewById(R.id.month);
        ListWheelAdapter listWheelAdapter1 = new ListWheelAdapter(monthOptions, (byte) 0);
        month.setAdapter(listWheelAdapter1);
        month.setCyclic(false);
        selectedMonthIndex = month.getCurrentItem();
        month.setLabel("月");
                    
        WheelView day = (WheelView) dateDialog.findViewById(R.id.day);
        ListWheelAdapter listWheelAdapter = new ListWheelAdapter(dayOptions, (byte) 0);
        day.setAdapter(listWheelAdapter);
        day.setCyclic(false);
        day.setLabel("日(周一)");
        selectedDayIndex = day.getCurrentItem();
            
        // Only the year and month wheels get changing listeners, and each receives all three
        // wheels. The day wheel has no listener of its own.
        yearWheel.addChangingListener(new DateWheelListener(this,yearWheel,month,day));
        
        month.addChangingListener(new MonthWheelListener(this,yearWheel,month,day));

        // A fixed size of 20 here, unlike showTimePicker, which switches to 24 on a 752-pixel-high
        // screen.
        int textSize;
        textSize = 20;
        day.textSize = textSize;
        month.textSize = textSize;
        yearWheel.textSize = textSize;
        month.textSize = textSize;

        Button sure = (Button) dateDialog
                .findViewById(R.id.btn_datetime_sure_11);
        Button cancel = (Button) dateDialog
                .findViewById(R.id.btn_datetime_cancel_11);
        // The same local dateDialog is passed to both buttons' listeners, since the method keeps
        // no field for it.
        sure.setOnClickListener(new ConfirmDateClickListener(this,yearWheel,month,day,dateDialog,parcelableExtra));
        cancel.setOnClickListener(new DialogDismissListener(this,dateDialog));
        dateDialog.show();

    }
}
