/*
 * Runs the roll-call screen for the current class: it stages check-in, check-out and leave marks
 * for students and writes them to the local SQLite cache. Clicks on the splash mode buttons and
 * the bottom tabs clear the staged map, reload selectedStudents with one of the query methods and
 * refresh the grid adapter. Select-all and cancel-all edit the staged beans in changedRecords.
 * Each action button first checks that something matching is staged, then builds a name list for a
 * confirmation dialog and hands off to a listener class. refreshCounts recomputes the tallies from
 * DataCache into both rows of counter views, so fillData must have found those views before it
 * runs.
 */
package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.analytics.agent.ErrorLogger;
import com.framework.activity.AbstractActivity;
import com.framework.utils.CacheManager;
import com.framework.utils.CustomToast;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.ResultCallback;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.OffLineRollbookBean;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.net.AttendanceProtocol;
import com.talrotec.tikids.uiutils.AlertDialogUtils;
import com.talrotec.tikids.utils.ClassMemberComparator;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in instance fields, and the static helpers below reach it through the
 * activity passed to them, so they act on whichever instance the caller holds.
 */
public class RollbookActivity extends AbstractActivity implements ResultCallback {

	private ViewFlipper viewFlipper;
	private LinearLayout layoutNotCheckedIn;
	private LinearLayout layoutCheckedIn;
	private LinearLayout layoutLeave;
	private Button btnInformCheckedIn;

	private Button btnLeave;
	private GridView gridView;
	private LinearLayout layoutCheckedOut;
	private Button btnInformCheckedOut;

	private TextView tvTotalCount;
	private TextView tvNotCheckedIn;
	private TextView tvCheckedIn;
	private TextView tvLeaveCount;
	private TextView tvCheckedOutCount;

	private TextView tvTotalCountBottom;
	private TextView tvNotCheckedInBottom;
	private TextView tvCheckedInBottom;
	private TextView tvLeaveBottom;
	private TextView tvCheckedOutBottom;

	private Button btnInformLeave;

	/**
	 * Set in ensureUI and replaced in onResume when the app reports a different class object;
	 * every query binds its _id as the classesId argument.
	 */
	private Classes selectedClass;
	private boolean classChanged = false;
	ClassMemberComparator studentComparator = new ClassMemberComparator();
	/**
	 * Refilled on every refreshCounts; its size is the class total used in the tallies.
	 */
	List allStudents = new ArrayList();
	/**
	 * The list the grid adapter is built on in fillData. Any change here must be followed by
	 * adapter.notifyDataSetChanged() for the grid to show it. The refreshAfter helpers change it
	 * while synchronized on the list itself.
	 */
	List selectedStudents = new ArrayList();
	TextView tvClassName;
	/**
	 * These MODE_ values are what currentAction is assigned; the ACTION_ values below are what
	 * currentMode is assigned.
	 */
	int MODE_ALL = 0;
	int MODE_CHECKED_IN = 1;
	int MODE_CHECKED_OUT = 2;
	int MODE_LEAVE = 3;
	/**
	 * Holds one of ACTION_CHECK_IN, ACTION_CHECK_OUT or ACTION_LEAVE; selectAll and cancelAll
	 * choose their branch from it.
	 */
	int currentMode;
	int currentAction;
	/**
	 * When false, selectAll and cancelAll only dismiss the popup. updateSelectButtons also hides
	 * the select and cancel buttons.
	 */
	boolean selectMode = false;
	int ACTION_CHECK_IN = 0;
	int ACTION_CHECK_OUT = 1;
	int ACTION_LEAVE = 2;
	RollbookAdapter adapter;
	RollbookItemClickListener itemClickListener = new RollbookItemClickListener(
			this);
	RollbookItemLongClickListener itemLongClickListener = new RollbookItemLongClickListener(
			this);
	RollbookScrollListener scrollListener = new RollbookScrollListener(this);
	Button btnSelectAll;
	Button btnCancelAll;
	PopupWindow popupWindow;
	View popupView;
	/**
	 * 0 on the check-in paths and 1 on the check-out paths; resetLastAction puts it back to 0.
	 */
	int rollbookType = 0;
	/**
	 * Replaced from DataCache on every refreshCounts call. saveCheckIn and saveCheckOut write
	 * through it, so it is non-null only after refreshCounts has run once, which ensureUI does.
	 */
	Hashtable rollbookRecords;
	/**
	 * Staged beans keyed by student _id. Every tab switch clears it, so marks staged on one list
	 * never carry over to another.
	 */
	Map<String, RollbookBean> changedRecords = new HashMap<String, RollbookBean>();
	int totalCount = 0;
	int notCheckedInCount = 0;
	int checkedInCount = 0;
	int presentCount = 0;
	int leaveCount;

	int checkedOutCount = 0;

	List selectedRecords = new ArrayList();

	int clickAction = 1;
	private int pendingAction = 0;
	/**
	 * Static and filled in ensureUI, so it holds the metrics of the most recently created
	 * instance.
	 */
	public static DisplayMetrics screenMetrics;

	/**
	 * 获取姓名列表，用于替换alertdialog的标签占位
	 * @param action int
	 * @return String
	 */
	private String getNameList(int action){
		// Action 1 keeps staged beans with an in time, action 2 those with an out time, and any
		// other action those not on leave. Names follow HashMap iteration order, not the sorted
		// grid order. Only the first 20 matches are listed; the 21st adds the R.string.ect text
		// once, and later ones add nothing. Example: with 22 matches the result is 20 names and
		// the marker. Each onClick caller runs isNoneChecked with the same action first, so at
		// least one entry is appended before the trailing comma is cut.
		String names;
		StringBuffer nameBuffer = new StringBuffer();
		Iterator it = changedRecords.keySet().iterator();
		int count = 0;
		while(it.hasNext()){
			String key = it.next().toString();
			RollbookBean bean = (RollbookBean)changedRecords.get(key);
			boolean isFilter = false;
			if(action==1){
				isFilter = StringUtils.isNotBlank(bean.inTime);
			}else if(action==2){
				isFilter = StringUtils.isNotBlank(bean.outTime);
			}else{
				isFilter = bean.isVacate==0;
			}
			if(isFilter){
				count++;
				if(count<21){
					nameBuffer.append(bean.fdName);
					nameBuffer.append(",");
				}else{
					if(count==21){
						nameBuffer.append(getResources().getString(R.string.ect));
						nameBuffer.append(",");
					}
				}
			}
		}
		names = nameBuffer.toString();
		names = names.substring(0,names.length()-1);
		nameBuffer.setLength(0);
		return names;
	}

	/**
	 * 保存记录数到离线库
	 * @param list List
	 */
	public static void saveRecords(final List list){
		// Every element is cast to OffLineRollbookBean and saved with one shared writable database
		// handle; an element of another type stops the loop with a ClassCastException.
		SQLiteDatabase db =
			CacheManager.getInstance().getWritableDatabase();
		for(int i=0;i<list.size();i++){
			OffLineRollbookBean bean = (OffLineRollbookBean)list.get(i);
			bean.saveToDB(db);
		}
	}

	/**
	 * 检查有没有选中的学生
	 * @param action int
	 * @return boolean
	 */
	private boolean isNoneChecked(int action){
		// Uses the same three conditions as getNameList, so a true result here means getNameList
		// would find nothing.
		boolean isNone = true;
		// With no staged records this returns true. It returns false as soon as one record is
		// chosen: with the matching time for actions 1 and 2, not on leave for action 3.
		Iterator it = changedRecords.keySet().iterator();
		while(it.hasNext()){
			String key = it.next().toString();
			RollbookBean bean = (RollbookBean)changedRecords.get(key);
			if((StringUtils.isNotBlank(bean.inTime) && action==1)
				||(StringUtils.isNotBlank(bean.outTime) && action==2)
				||(bean.isVacate==0 && action==3)){
				isNone = false;
				break;
			}
		}
		return isNone;
	};

	/**
	 * Two-step lookup. First it takes the rollbook rows for the class with no in time, no out time
	 * and no leave. Then it loads the students whose fdUuId is in that set. A student with no
	 * rollbook row at all is not returned. The method returns null rather than an empty list when
	 * no rows match, and every caller checks for null.
	 */
	final List queryNotCheckedIn(){
		List students = new ArrayList();

		SQLiteDatabase db =
			CacheManager.getInstance().getReadableDatabase();

		String where = "";
		String[] args = null;
		List rollbookBeanList;
		List studentList;
		Student student = new Student();
		RollbookBean rollbook = new RollbookBean();
		String sqlIn = "";
		StringBuffer sb = new StringBuffer();

		where =
			"classesId =?  and (inTime is  Null or inTime='') and (outTime is Null or outTime ='') and isVacate = 0";
		args = new String[] {selectedClass._id};
		rollbookBeanList = rollbook.queryAll(db,where,args);
		int count = rollbookBeanList == null? 0 : rollbookBeanList.size();
		if(count==0){
			return null;
		}
		// Each id is quoted and followed by a comma. Example: ids a and b give 'a','b', after the
		// last comma is cut below.
		for(int i=0;i<count;i++){
			sb.append("'");
			RollbookBean bean = (RollbookBean)rollbookBeanList.get(i);
			sb.append(bean.fdStudentId);
			sb.append("'");
			sb.append(",");
		}
		sqlIn = sb.toString();
		sqlIn = sqlIn.substring(0,sqlIn.length()-1);
		where = "fdUuId in ("+sqlIn+") and classesId =?";
		studentList = student.queryAll(db,where,args);
		sb.setLength(0);
		return studentList;
	}

	// 全选当前列表中的学生
	static void selectAll(RollbookActivity activity){
		// The popup is dismissed even when selectMode is false and nothing else happens.
		activity.dismissPopup();
		if(activity.currentMode==activity.ACTION_CHECK_IN){
			if(!activity.selectMode){
				return;
			}
			for(int i=0;i<activity.selectedStudents.size();i++){
				Student student = (Student)activity.selectedStudents.get(i);
				// A fresh bean is built for every shown student and stamped with the current time.
				// put replaces anything already staged for that _id, so a second select-all
				// restamps everyone.
				RollbookBean bean = new RollbookBean();
				bean.inTime = AppUtils.getCurrentDateTime();
				bean.classesId = student.classesId;
				bean.fdName = student.fdName;
				bean.fdStudentId = student.fdUuId;
				bean._id = student._id;
				bean.isVacate = 0;
				bean.isSelect = 1;
				activity.changedRecords.put(student._id,bean);
			}
		}else if(activity.currentMode==activity.ACTION_CHECK_OUT){
			if(!activity.selectMode){
				return;
			}
			for(int i=0;i<activity.selectedStudents.size();i++){
				Student student = (Student)activity.selectedStudents.get(i);
				RollbookBean bean = new RollbookBean();
				bean.outTime = AppUtils.getCurrentDateTime();
				bean.classesId = student.classesId;
				bean.fdStudentId = student.fdUuId;
				bean.fdName = student.fdName;
				bean._id = student._id;
				bean.isVacate = 0;
				bean.isSelect = 1;
				activity.changedRecords.put(student._id,bean);
			}
		}else if(activity.currentMode==activity.ACTION_LEAVE){
			if(!activity.selectMode){
				return;
			}
			for(int i=0;i<activity.selectedStudents.size();i++){
				Student student = (Student)activity.selectedStudents.get(i);
				RollbookBean bean = new RollbookBean();
				bean.inTime = AppUtils.getCurrentDateTime();
				bean.classesId = student.classesId;
				bean.fdStudentId = student.fdUuId;
				bean.fdName = student.fdName;
				bean._id = student._id;
				bean.isVacate = 0;
				bean.isSelect = 1;
				activity.changedRecords.put(student._id,bean);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Same two-step lookup as queryNotCheckedIn. It selects students with an in time and no out
	 * time, and returns null when there are none. Its where clause matches queryPresent's.
	 */
	final List queryCheckedIn(){
		List students = new ArrayList();

		SQLiteDatabase db =
			CacheManager.getInstance().getReadableDatabase();

		String where = "";
		String[] args = null;
		List rollbookBeanList;
		List studentList;
		Student student = new Student();
		RollbookBean rollbook = new RollbookBean();
		String sqlIn = "";
		StringBuffer sb = new StringBuffer();

		where =
			"classesId =?  and (inTime is Not Null and inTime <>'') and (outTime is  Null or outTime ='') ";
		args = new String[] {selectedClass._id};
		rollbookBeanList = rollbook.queryAll(db,where,args);
		int count = rollbookBeanList == null? 0 : rollbookBeanList.size();
		if(count==0){
			return null;
		}
		for(int i=0;i<count;i++){
			sb.append("'");
			RollbookBean bean = (RollbookBean)rollbookBeanList.get(i);
			sb.append(bean.fdStudentId);
			sb.append("'");
			sb.append(",");
		}
		sqlIn = sb.toString();
		sqlIn = sqlIn.substring(0,sqlIn.length()-1);
		where = "fdUuId in ("+sqlIn+") and classesId =?";
		studentList = student.queryAll(db,where,args);
		sb.setLength(0);
		return studentList;
	}

	// 取消当前列表中所有学生的选中状态
	static void cancelAll(RollbookActivity activity){
		// Entries are blanked in place rather than removed from changedRecords.
		activity.dismissPopup();
		if(activity.currentMode==activity.ACTION_CHECK_IN){
			if(!activity.selectMode){
				return;
			}
			for(int i=0;i<activity.selectedStudents.size();i++){
				Student student = (Student)activity.selectedStudents.get(i);
				// Only students that already have a staged bean are touched; unstaged students are
				// skipped by the null check.
				RollbookBean bean = (RollbookBean)activity.changedRecords.get(student._id);
				if(bean!=null){
					bean.inTime = "";
					bean.fdName = "";
					bean.fdStudentId = "";
					bean.classesId = "";
					// A blank _id makes saveCheckIn skip the bean. A blank inTime keeps it out of
					// isNoneChecked(1) and getNameList(1).
					bean._id = "";
					bean.isSelect = 0;
				}
			}
		}else if(activity.currentMode==activity.ACTION_CHECK_OUT){
			if(!activity.selectMode){
				return;
			}
			for(int i=0;i<activity.selectedStudents.size();i++){
				Student student = (Student)activity.selectedStudents.get(i);
				RollbookBean bean = (RollbookBean)activity.changedRecords.get(student._id);
				if(bean!=null){
					// With outTime blank, isNoneChecked(2) and getNameList(2) no longer count this
					// bean.
					bean.outTime = "";
					bean.fdName = "";
					bean.fdStudentId = "";
					bean.classesId = "";
					bean.isVacate = 0;
					bean._id = "";
					bean.isSelect = 0;
				}
			}
		}else if(activity.currentMode==activity.ACTION_LEAVE){
			if(!activity.selectMode){
				return;
			}
			for(int i=0;i<activity.selectedStudents.size();i++){
				Student student = (Student)activity.selectedStudents.get(i);
				RollbookBean bean = (RollbookBean)activity.changedRecords.get(student._id);
				if(bean!=null){
					bean.inTime = "";
					bean.fdName = "";
					bean.classesId = "";
					bean.fdStudentId = "";
					// Setting isVacate to 1 removes the bean from the action 3 filter in
					// isNoneChecked and getNameList.
					bean.isVacate = 1;
					bean._id = "";
					bean.isSelect = 0;
				}
			}
		}
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Selects students whose rollbook row has isVacate 1. Unlike the other queries it has no early
	 * return, but studentList starts as null, so it still yields null when no rows match.
	 */
	final List queryLeave(){
		List students = new ArrayList();

		SQLiteDatabase db =
			CacheManager.getInstance().getReadableDatabase();

		String where = "";
		String[] args = null;
		List rollbookBeanList;
		List studentList = null;
		Student student = new Student();
		RollbookBean rollbook = new RollbookBean();
		String sqlIn = "";
		StringBuffer sb = new StringBuffer();

		where = "classesId =? and isVacate = 1";
		args = new String[] {selectedClass._id};
		rollbookBeanList = rollbook.queryAll(db,where,args);
		int count = rollbookBeanList == null? 0 : rollbookBeanList.size();

		if(count!=0){
			for(int i=0;i<count;i++){
				sb.append("'");
				RollbookBean bean = (RollbookBean)rollbookBeanList.get(i);
				sb.append(bean.fdStudentId);
				sb.append("'");
				sb.append(",");
			}
			sqlIn = sb.toString();
			sqlIn = sqlIn.substring(0,sqlIn.length()-1);
			where = "fdUuId in ("+sqlIn+") and classesId =?";
			studentList = student.queryAll(db,where,args);
		}

		sb.setLength(0);
		return studentList;
	}
	/**
	 * Selects students with any non-blank out time, whatever their in time, and returns null when
	 * there are none.
	 */
	final List queryCheckedOut(){
		List students = new ArrayList();

		SQLiteDatabase db =
			CacheManager.getInstance().getReadableDatabase();

		String where = "";
		String[] args = null;
		List rollbookBeanList;
		List studentList;
		Student student = new Student();
		RollbookBean rollbook = new RollbookBean();
		String sqlIn = "";
		StringBuffer sb = new StringBuffer();

		where = "classesId =? and (outTime is Not Null and outTime <>'')";
		args = new String[] {selectedClass._id};
		rollbookBeanList = rollbook.queryAll(db,where,args);
		int count = rollbookBeanList == null? 0 : rollbookBeanList.size();
		if(count==0){
			return null;
		}
		for(int i=0;i<count;i++){
			sb.append("'");
			RollbookBean bean = (RollbookBean)rollbookBeanList.get(i);
			sb.append(bean.fdStudentId);
			sb.append("'");
			sb.append(",");
		}
		sqlIn = sb.toString();
		sqlIn = sqlIn.substring(0,sqlIn.length()-1);
		where = "fdUuId in ("+sqlIn+") and classesId =?";
		studentList = student.queryAll(db,where,args);
		sb.setLength(0);
		return studentList;
	}

	final void dismissPopup(){
		// Clearing the field after dismissing makes a second call a no-op.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	// 重新加载未入校的学生列表
	static void refreshAfterSave(RollbookActivity activity){
		// Holding the list's lock covers the clear, reload and sort, so the list is never seen
		// half-filled by another block that locks it. The grid and counters are refreshed inside
		// the same lock.
		synchronized (activity.selectedStudents) {
			activity.selectedStudents.clear();
			List list = activity.queryNotCheckedIn();
			if(list!=null){
				activity.selectedStudents.addAll(list);
				Collections.sort(activity.selectedStudents, activity.studentComparator);
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshCounts();
		}
	}

	final void loadClasses() {

		// A task is sent only when DataCache already holds at least one class; the class list is
		// handed to RollbookResponseTask.
		List classes = DataCache.getInstance().getMyClasses();
		if(classes!=null&&classes.size()>0){
			//刷新列表
		AttendanceProtocol protocol = new AttendanceProtocol();
		RollbookResponseTask task = new RollbookResponseTask(this,protocol,classes);
		sendTask(task,false);
		}

	}

	private void updateSelectButtons() {
		if (selectMode) {
			btnSelectAll.setVisibility(View.VISIBLE);
			btnCancelAll.setVisibility(View.VISIBLE);
		} else {
			btnSelectAll.setVisibility(View.GONE);
			btnCancelAll.setVisibility(View.GONE);
		}
	}

	static void resetLastAction(RollbookActivity activity){
		// Only rollbookType is reset; mode, selection and staged records are left as they are.
		activity.rollbookType = 0;
	}

	// 重新加载请假的学生列表
	static void refreshAfterLeave(RollbookActivity activity){
		synchronized (activity.selectedStudents) {
			activity.selectedStudents.clear();
			List list = activity.queryLeave();
			if(list!=null){
				activity.selectedStudents.addAll(list);
				Collections.sort(activity.selectedStudents, activity.studentComparator);
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshCounts();
		}
	}

	// 重新加载已入校的学生列表
	static void refreshAfterSaveIn(RollbookActivity activity){
		synchronized (activity.selectedStudents) {
			activity.selectedStudents.clear();
			List list = activity.queryCheckedIn();
			if(list!=null){
				activity.selectedStudents.addAll(list);
				Collections.sort(activity.selectedStudents, activity.studentComparator);
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshCounts();
		}
	}

	// 重新加载已离校的学生列表
	static void refreshAfterSaveOut(RollbookActivity activity){
		synchronized (activity.selectedStudents) {
			activity.selectedStudents.clear();
			List list = activity.queryCheckedOut();
			if(list!=null){
				activity.selectedStudents.addAll(list);
				Collections.sort(activity.selectedStudents, activity.studentComparator);
			}
			activity.adapter.notifyDataSetChanged();
			activity.refreshCounts();
		}
	}

	public final void refreshCounts() {
		// Every tally is zeroed first, so repeated calls never accumulate.
		totalCount = 0;
		notCheckedInCount = 0;
		checkedInCount = 0;
		presentCount = 0;
		leaveCount = 0;
		checkedOutCount = 0;
		allStudents.clear();
		allStudents.addAll(DataCache.getInstance().
									  getStudentByClassesId(selectedClass));
		// allStudents was just cleared and refilled, so the null check never applies here; a null
		// list from DataCache would already have failed inside addAll.
		totalCount = allStudents == null ? 0 : allStudents.size();

        rollbookRecords = DataCache.getInstance().getRollbookStudent(selectedClass);

        // The map returned by DataCache is iterated directly, so it must not be null.
        Iterator it = rollbookRecords.keySet().iterator();
		while(it.hasNext()){
			String key = it.next().toString();
			RollbookBean rollbookBean = (RollbookBean)rollbookRecords.get(key);
			// A row counts as checked in only while its out time is blank. A row with an out time
			// counts as checked out instead, whether or not it has an in time.
			if(StringUtils.isNotBlank(rollbookBean.inTime)
					&& StringUtils.isBlank(rollbookBean.outTime)){
				checkedInCount++;
			}

			if(StringUtils.isNotBlank(rollbookBean.outTime)){
				checkedOutCount++;
			}

			if(rollbookBean.isVacate==1){
				leaveCount++;
			}
		}

		// Derived, not counted. Example: 30 students, 10 checked in, 5 checked out and 2 on leave
		// give 30-10-2-5 = 13 not checked in.
		notCheckedInCount = totalCount - checkedInCount - leaveCount -checkedOutCount;
		// Example: with 10 checked in and 5 checked out this gives 5. The two counters count
		// disjoint rows, as shown above.
		presentCount = checkedInCount - checkedOutCount;
		tvTotalCount.setText(String.valueOf(totalCount));
		tvNotCheckedIn.setText(String.valueOf(notCheckedInCount));
		tvCheckedIn.setText(String.valueOf(checkedInCount));
		tvLeaveCount.setText(String.valueOf(leaveCount));
		tvCheckedOutCount.setText(String.valueOf(checkedOutCount));

		tvTotalCountBottom.setText(String.valueOf(totalCount));
		tvNotCheckedInBottom.setText(String.valueOf(notCheckedInCount));
		tvCheckedInBottom.setText(String.valueOf(checkedInCount));
		tvLeaveBottom.setText(String.valueOf(leaveCount));
		tvCheckedOutBottom.setText(String.valueOf(checkedOutCount));
		tvClassName.setText(selectedClass.fdClassName);
	}

	@Override
	public final void onResult(Object result) {
	}

	/**
	 * Same selection as queryCheckedIn, students with an in time and no out time, and null when
	 * none match.
	 */
	final List queryPresent(){
		List students = new ArrayList();
		SQLiteDatabase db =
			CacheManager.getInstance().getReadableDatabase();

		String where = "";
		String[] args = null;
		List rollbookBeanList;
		List studentList = null;
		Student student = new Student();
		RollbookBean rollbook = new RollbookBean();
		String sqlIn = "";
		StringBuffer sb = new StringBuffer();

		where =
			"classesId =? and (inTime is Not Null and inTime <>'') and (outTime is  Null or outTime ='')";
		args = new String[] {selectedClass._id};
		rollbookBeanList = rollbook.queryAll(db,where,args);
		int count = rollbookBeanList == null? 0 : rollbookBeanList.size();
        if(count!=0){
    	for(int i=0;i<count;i++){
			sb.append("'");
			RollbookBean bean = (RollbookBean)rollbookBeanList.get(i);
			sb.append(bean.fdStudentId);
			sb.append("'");
			sb.append(",");
		}
		sqlIn = sb.toString();
		sqlIn = sqlIn.substring(0,sqlIn.length()-1);
		where = "fdUuId in ("+sqlIn+") and classesId =?";
		studentList = student.queryAll(db,where,args);
        }
		sb.setLength(0);

		return studentList;
	}
	/**
	 * Writes through rollbookRecords, so refreshCounts must have run first to load it.
	 */
	public final void saveCheckIn(){

		SQLiteDatabase db =
			CacheManager.getInstance().getWritableDatabase();
		// Staged beans that were not cancelled replace any existing record with the same key before
		// the loop runs, so the loop saves the merged state. Every record in the map is saved, not
		// only the changed ones.
		Iterator changed = changedRecords.keySet().iterator();
		while(changed.hasNext()){
			String changedKey = changed.next().toString();
			RollbookBean staged = changedRecords.get(changedKey);
			if(staged!=null && StringUtils.isNotBlank(staged._id)){
				rollbookRecords.put(changedKey,staged);
			}
		}
		Iterator it = rollbookRecords.keySet().iterator();
		while(it.hasNext()){
			String key = it.next().toString();
			RollbookBean bean = (RollbookBean)rollbookRecords.get(key);
			// Each bean is saved with the same writable handle.
			bean.saveToDB(db);
		}

	}

	/**
	 * Handles the two splash buttons. Each one loads its list, then flips to page 1 and clears
	 * isGoToMain, so the next back press returns to the splash page instead of exiting.
	 */
	public void chooseNamedMode(View v){
		// 根据按下的按钮，显示不同的列表
		switch (v.getId()) {
		//点名范围为未点名的(默认选中未点名)
			case R.id.rl_rollbook_splash_choosemode_ru://点名入校
				// rollbookType 0 together with ACTION_CHECK_IN shows students not yet checked in,
				// and the check-in and leave buttons.
				rollbookType = 0;
				currentMode = ACTION_CHECK_IN;
				currentAction = MODE_ALL;
				// The class refresh task is sent before the local list is rebuilt; the list below
				// is read from the local database, not from the task's result.
				loadClasses();
				selectMode = true;
                // Staged marks are dropped before the list is rebuilt, matching the tab-switch
                // behaviour in onClick.
                changedRecords.clear();
                selectedStudents.clear();
                List ca = queryNotCheckedIn();
                if (ca != null) {
					selectedStudents.addAll(ca);
				}
				// Sorting an empty list is harmless, so it is not guarded by the null check.
				Collections.sort(selectedStudents, studentComparator);
				adapter.notifyDataSetChanged();
				layoutCheckedIn.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);
				layoutNotCheckedIn.setBackgroundResource(R.drawable.rollbok_main_bottom_xz);

				layoutLeave.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);

				layoutCheckedOut.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);

				btnInformCheckedOut.setVisibility(View.GONE);
				btnInformLeave.setVisibility(View.GONE);
				btnInformCheckedIn.setVisibility(View.VISIBLE);
				btnLeave.setVisibility(View.VISIBLE);


				updateSelectButtons();
				viewFlipper.setDisplayedChild(1);

				ConstantUtils.isGoToMain = false;
				break;
			case R.id.rl_rollbook_splash_choosemode_chu://点名出校
				// rollbookType 1 together with ACTION_CHECK_OUT shows checked-in students, and the
				// check-out inform button.
				rollbookType = 1;
				currentMode = ACTION_CHECK_OUT;
				selectMode = true;
				currentAction = MODE_CHECKED_IN;
				loadClasses();
                changedRecords.clear();
                selectedStudents.clear();
                List list = queryCheckedIn();
                if(list!=null){
                	selectedStudents.addAll(list);
                }
				// Sorts with the same comparator the refresh helpers use, so the order matches
				// after a save.
				Collections.sort(selectedStudents, studentComparator);
				adapter.notifyDataSetChanged();
				layoutCheckedIn.setBackgroundResource(R.drawable.rollbok_main_bottom_xz);
				layoutNotCheckedIn.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);

				layoutLeave.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);
				layoutCheckedOut.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);

				btnInformCheckedOut.setVisibility(View.VISIBLE);
				btnInformLeave.setVisibility(View.GONE);
				btnInformCheckedIn.setVisibility(View.GONE);
				btnLeave.setVisibility(View.INVISIBLE);




				updateSelectButtons();
				viewFlipper.setDisplayedChild(1);
				ConstantUtils.isGoToMain = false;
				break;
		}
	}


	/**
	 * Only keys already present in rollbookRecords are written. A staged check-out for a student
	 * without a loaded record is skipped. Only outTime is copied from the staged bean, and the
	 * rest of the stored record is kept.
	 */
	public final void saveCheckOut(){
		SQLiteDatabase db =
			CacheManager.getInstance().getWritableDatabase();

		Iterator it = this.changedRecords.keySet().iterator();
		while(it.hasNext()){
			String key = it.next().toString();
			if(this.rollbookRecords.containsKey(key)){
				RollbookBean item = (RollbookBean)this.rollbookRecords.get(key);
				RollbookBean temp = (RollbookBean)this.changedRecords.get(key);
				item.outTime = temp.outTime;
				item.saveToDB(db);

			}

		}
	}
	@Override
	public void ensureUI(Bundle savedState) {
		// The order matters. selectedClass must be set before fillData, which writes its name.
		// fillData must find the views and create the adapter before refreshCounts and setAdapter
		// use them.
		setContentView(R.layout.rollbook_splash);
		selectedClass = TikidsApp.getInstance().getCurrentClass();
		// refreshCounts clears and refills this list right after, so this first fill is replaced.
		allStudents.addAll(DataCache.getInstance().
									  getStudentByClassesId(selectedClass));
		screenMetrics = ScreenUtils.getDisplayMetrics(this);


		fillData();
	    refreshCounts();
	    gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this.itemClickListener);
		gridView.setOnItemLongClickListener(this.itemLongClickListener);
		gridView.setOnScrollListener(this.scrollListener);

		btnSelectAll.setOnClickListener(new RollbookFirstClickListener(this));
		btnCancelAll.setOnClickListener(new RollbookSecondClickListener(this));

	}



	@Override
	public void fillData() {
		viewFlipper = (ViewFlipper) findViewById(R.id.vf_rollbook_main);
		layoutNotCheckedIn = (LinearLayout) findViewById(R.id.ll_rollbook_ruxiao_main_notru);
		layoutCheckedIn = (LinearLayout) findViewById(R.id.ll_rollbook_ruxiao_main_yiruxiao);
		layoutLeave = (LinearLayout) findViewById(R.id.ll_rollbook_ruxiao_main_leave);
		layoutCheckedOut = (LinearLayout) findViewById(R.id.ll_rollbook_lixiao_main_yilixiao);
		btnInformCheckedIn = (Button) findViewById(R.id.bt_rollbook_ruxiao_informpatriarch);
		btnLeave = (Button) findViewById(R.id.bt_rollbook_ruxiao_leave);
		btnInformCheckedOut = (Button) findViewById(R.id.bt_rollbook_lixiao_informpatriarch);
		this.tvClassName = (TextView) findViewById(R.id.rollbook_txt_class);
		this.tvClassName.setText(this.selectedClass.fdClassName);
		gridView = (GridView) findViewById(R.id.gv_rollbook_ruxiao_main);

		this.tvTotalCount = (TextView) findViewById(R.id.tv_rollbook_splash_count);
		this.tvNotCheckedIn = (TextView)findViewById(R.id.tv_rollbook_splash_notru);
		this.tvCheckedIn = (TextView)findViewById(R.id.tv_rollbook_splash_yiruxiao);
		this.tvLeaveCount = (TextView)findViewById(R.id.tv_rollbook_splash_leave);
		this.tvCheckedOutCount = (TextView) findViewById(R.id.tv_rollbook_splash_yilixiao);

		this.tvTotalCountBottom = (TextView) findViewById(R.id.tv_rollbook_jin_count);
		this.tvNotCheckedInBottom = (TextView)findViewById(R.id.tv_rollbook_jin_notru);
		this.tvCheckedInBottom = (TextView)findViewById(R.id.tv_rollbook_jin_yiruxiao);
		this.tvLeaveBottom = (TextView)findViewById(R.id.tv_rollbook_jin_leave);
		this.tvCheckedOutBottom = (TextView) findViewById(R.id.tv_rollbook_chu_yilixiao);

		btnInformLeave = (Button) findViewById(R.id.bt_rollbook_leave_informpatriarch);



		RollbookPowerInterpolator powerInterpolator =
			new RollbookPowerInterpolator(this);

		btnSelectAll = (Button) findViewById(R.id.bt_rollbook_selectall);

		btnCancelAll = (Button) findViewById(R.id.bt_rollbook_cancelall);
		updateSelectButtons();
		// The adapter is created last and wraps selectedStudents itself, which is why every list
		// change elsewhere edits that same list object.
		adapter =  new RollbookAdapter(this, selectedStudents);
	}


	@Override
	public void loadData(Intent intent) {
	}


	@Override
	public void refreshUI() {
	}
	@Override
	public void refreshUI(Object data){

	}

	/**
	 * 点击返回键的事件，不做activity的事件处理
	 */
	public void onBackPressed() {
//	 监听手机返回键
		if (!ConstantUtils.isGoToMain) {
			this.dismissPopup();
			selectMode = false;
			updateSelectButtons();
			// Recounts and sends the class task again, so the splash counters reflect anything
			// saved on the list page.
			viewFlipper.setDisplayedChild(0);
	        refreshCounts();
	        loadClasses();
		} else {
			DataCache.mainActivityInstance.confirmExit();
		}
		ConstantUtils.isGoToMain = true;

	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_rollbook_ruxiao_main_notru:
				// The not-checked-in tab sets the same type, mode and buttons as the splash
				// check-in button, but does not call loadClasses.
				rollbookType = 0;
				currentMode = ACTION_CHECK_IN;
				layoutCheckedIn.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);
				layoutNotCheckedIn.setBackgroundResource(R.drawable.rollbok_main_bottom_xz);

				layoutLeave.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);
				layoutCheckedOut.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);
				btnInformCheckedOut.setVisibility(View.GONE);
				btnInformLeave.setVisibility(View.GONE);
				btnInformCheckedIn.setVisibility(View.VISIBLE);
				btnLeave.setVisibility(View.VISIBLE);




				selectMode = true;
				currentAction = MODE_ALL;
				updateSelectButtons();
				// 加载数据库中没有点名的的孩子
				changedRecords.clear();
				selectedStudents.clear();
				List ca2 = queryNotCheckedIn();
				if(ca2!=null){
					selectedStudents.addAll(ca2);
					// Sorting happens only inside the null check here, whereas the checked-in tab
					// below sorts unconditionally; both orders give the same result.
					Collections.sort(this.selectedStudents,studentComparator);
				}
				adapter.notifyDataSetChanged();
				break;
			case R.id.ll_rollbook_ruxiao_main_yiruxiao:
				layoutCheckedIn.setBackgroundResource(R.drawable.rollbok_main_bottom_xz);
				layoutNotCheckedIn.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);

				layoutLeave.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);
				layoutCheckedOut.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);

				btnInformCheckedOut.setVisibility(View.VISIBLE);
				btnInformLeave.setVisibility(View.GONE);
				btnInformCheckedIn.setVisibility(View.GONE);
				btnLeave.setVisibility(View.INVISIBLE);



				selectMode = true;
				// The checked-in tab switches to check-out mode, so select-all here stages out
				// times.
				rollbookType = 1;
				currentMode = ACTION_CHECK_OUT;
				currentAction = MODE_CHECKED_IN;
				updateSelectButtons();
				// 显示已经入校的孩子
				changedRecords.clear();
				selectedStudents.clear();
				List list = queryCheckedIn();
				if(list!=null){
					selectedStudents.addAll(list);
				}
				Collections.sort(this.selectedStudents,studentComparator);

				adapter.notifyDataSetChanged();
				break;
			case R.id.ll_rollbook_ruxiao_main_leave:
				layoutCheckedIn.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);
				layoutNotCheckedIn.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);

				layoutLeave.setBackgroundResource(R.drawable.rollbok_main_bottom_xz);
				layoutCheckedOut.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);



				btnInformCheckedOut.setVisibility(View.GONE);
				btnInformLeave.setVisibility(View.VISIBLE);
				btnInformCheckedIn.setVisibility(View.GONE);
				btnLeave.setVisibility(View.INVISIBLE);

				// Leave mode makes select-all stage leave beans, and cancelAll sets isVacate back
				// to 1.
				currentMode = ACTION_LEAVE;
				selectMode = true;
				currentAction = MODE_LEAVE;
				updateSelectButtons();
				// 显示已经请假的孩子
				changedRecords.clear();
				selectedStudents.clear();
				List la = queryLeave();
				if(la!=null){
					selectedStudents.addAll(la);
					Collections.sort(this.selectedStudents,studentComparator);
				}

				adapter.notifyDataSetChanged();
				break;
			case R.id.ll_rollbook_lixiao_main_yilixiao:
				layoutCheckedIn.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);
				layoutNotCheckedIn.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);

				layoutLeave.setBackgroundResource(R.drawable.rollbook_main_bottom_wxd);
				layoutCheckedOut.setBackgroundResource(R.drawable.rollbok_main_bottom_xz);

				btnInformCheckedOut.setVisibility(View.GONE);
				btnInformLeave.setVisibility(View.INVISIBLE);
				btnInformCheckedIn.setVisibility(View.GONE);
				btnLeave.setVisibility(View.INVISIBLE);

				// The checked-out tab turns selection off and leaves currentMode at its previous
				// value. With selectMode false, select-all and cancel-all do nothing here.
				selectMode = false;
				currentAction = MODE_CHECKED_OUT;
				updateSelectButtons();
				// 显示已经离校的孩子
				changedRecords.clear();
				selectedStudents.clear();
				List lo = queryCheckedOut();
				if(lo!=null){
					selectedStudents.addAll(lo);
					Collections.sort(this.selectedStudents,studentComparator);
				}
				adapter.notifyDataSetChanged();
				break;
			case R.id.bt_rollbook_ruxiao_leave:
				// The leave button checks and lists by action 1, so it counts staged beans that
				// have an in time, the same set as the check-in confirmation.
				if(this.isNoneChecked(1)){
					new CustomToast(this.getParent())
						.show(getResources().getString(R.string.alertdialog_text_selectedstudent));
					return;
				}
				String leaveStr = String.format(
					getResources().getString(R.string.roolbook_dilog_title_leave),
					this.getNameList(1));
				// The dialog is shown on the parent activity, and saving is left to the listener
				// passed in.
				AlertDialogUtils.showTextDialog(this.getParent(), leaveStr,
					new RollbookSaveAllClickListener(this));
				break;
			case R.id.bt_rollbook_ruxiao_informpatriarch:
				if(this.isNoneChecked(1)){
					new CustomToast(this.getParent())
					.show(getResources().getString(R.string.alertdialog_text_selectedstudent));
					return;
				}
				String str = String.format(
					getResources().getString(R.string.roolbook_dilog_title_ru),
					this.getNameList(1));
				AlertDialogUtils.showTextDialog(this.getParent(), str,
					new RollbookSaveInClickListener(this));
				break;
			case R.id.bt_rollbook_lixiao_informpatriarch:
				// Action 2 counts staged beans that have an out time.
				if(this.isNoneChecked(2)){
					new CustomToast(this.getParent())
					.show(getResources().getString(R.string.alertdialog_text_selectedstudent));
					return;
				}
				String str1 = String.format(
					getResources().getString(R.string.roolbook_dilog_title_chu),
					this.getNameList(2));
				AlertDialogUtils.showTextDialog(this.getParent(), str1,
					new RollbookSaveOutClickListener(this));
				break;
			case R.id.bt_rollbook_leave_informpatriarch:
				// Action 3 counts staged beans with isVacate 0, which excludes those cancelled by
				// cancelAll in leave mode.
				if(this.isNoneChecked(3)){
					new CustomToast(this.getParent())
					.show(getResources().getString(R.string.alertdialog_text_selectedstudent));
					return;
				}
				String str2 = String.format(
					getResources().getString(R.string.roolbook_dilog_title_ru),
					this.getNameList(3));
				AlertDialogUtils.showTextDialog(this.getParent(), str2,
					new RollbookSubmitClickListener(this));
				break;
			//返回首页按钮
			case R.id.bt_rollbook_ruxiao_goback:

				// Does the same as the first back press, but sets isGoToMain to true at the end,
				// so the next back press goes straight to the exit confirmation.
				dismissPopup();
				selectMode = false;
				updateSelectButtons();
				viewFlipper.setDisplayedChild(0);
		        refreshCounts();
		        loadClasses();
				ConstantUtils.isGoToMain = true;
				break;
			default:
				break;
		}
	}

	@Override
	protected void onPause() {
		// Any failure while dismissing is printed and logged, so super.onPause() is always
		// reached.
		try{
			if(popupWindow!=null){
				if(popupWindow.isShowing()){
					popupWindow.dismiss();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			ErrorLogger.log(this,e.toString());
		}
			super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		classChanged = false;
		// The classes are compared by reference, so only a different object from TikidsApp counts
		// as a class change.
		if(selectedClass!=TikidsApp.getInstance().getCurrentClass()){
			selectedClass = TikidsApp.getInstance().getCurrentClass();
			classChanged = true;
		}
		loadClasses();
		refreshCounts();
		// The buttons are hidden directly and selectMode is left unchanged; each screen resume
		// starts on the splash page.
		btnSelectAll.setVisibility(View.GONE);
		btnCancelAll.setVisibility(View.GONE);
		viewFlipper.setDisplayedChild(0);
	}
}
